package app.model.university;

/**
 * One university of UniversityListResponse, shown by ServiceAdapter2 (which reads its members).
 */
public class UniversityListItem {
}
