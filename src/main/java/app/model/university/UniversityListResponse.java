package app.model.university;

import java.util.ArrayList;

/**
 * Reply of getUniversities: the server answers with a bare JSON array, which Gson reads into this
 * list.
 */
public class UniversityListResponse extends ArrayList<UniversityListItem> {
}
