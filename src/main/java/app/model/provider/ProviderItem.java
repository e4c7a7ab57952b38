package app.model.provider;

/**
 * One line provider of ProvidersResponse, shown by ProvidersAdapter (which reads its members).
 */
public class ProviderItem {
}
