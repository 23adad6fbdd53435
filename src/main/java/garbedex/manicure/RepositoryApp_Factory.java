/*
 * Supplies RepositoryApp instances to Dagger's graph from providers of ImageDatabase,
 * JsonApiRecommended and JsonLikesApi. The providers are only stored at construction, and get()
 * resolves them and passes the results to newInstance, which calls the constructor.
 */
package garbedex.manicure;

import dagger.internal.Factory;

import javax.inject.Provider;

import garbedex.manicure.database.ImageDatabase;
import garbedex.manicure.network.JsonApiRecommended;
import garbedex.manicure.network.JsonLikesApi;

public final class RepositoryApp_Factory implements Factory<RepositoryApp> {
  private final Provider<ImageDatabase> dbProvider;

  private final Provider<JsonApiRecommended> jsonApiRecommendedProvider;

  private final Provider<JsonLikesApi> jsonLikesApiProvider;

  public RepositoryApp_Factory(Provider<ImageDatabase> dbProvider,
      Provider<JsonApiRecommended> jsonApiRecommendedProvider,
      Provider<JsonLikesApi> jsonLikesApiProvider) {
    this.dbProvider = dbProvider;
    this.jsonApiRecommendedProvider = jsonApiRecommendedProvider;
    this.jsonLikesApiProvider = jsonLikesApiProvider;
  }

  @Override
  public RepositoryApp get() {
    // Every call queries all three providers again, so whether instances are shared depends on the
    // providers' own scoping.
    return newInstance(dbProvider.get(), jsonApiRecommendedProvider.get(), jsonLikesApiProvider.get());
  }

  /**
   * Wrapping the providers resolves nothing, so no dependency is built until get runs.
   */
  public static RepositoryApp_Factory create(Provider<ImageDatabase> dbProvider,
      Provider<JsonApiRecommended> jsonApiRecommendedProvider,
      Provider<JsonLikesApi> jsonLikesApiProvider) {
    return new RepositoryApp_Factory(dbProvider, jsonApiRecommendedProvider, jsonLikesApiProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a RepositoryApp without providers.
   */
  public static RepositoryApp newInstance(ImageDatabase db, JsonApiRecommended jsonApiRecommended,
      JsonLikesApi jsonLikesApi) {
    return new RepositoryApp(db, jsonApiRecommended, jsonLikesApi);
  }
}
