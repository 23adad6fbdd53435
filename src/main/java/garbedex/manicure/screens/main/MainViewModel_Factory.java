/*
 * Builds MainViewModel instances for Dagger by taking one value from each of three providers
 * (saved state, library, repository) and passing them to the constructor in that order. The
 * providers are stored once at construction, and each get() call asks them again for values.
 */
package garbedex.manicure.screens.main;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import garbedex.manicure.Library;
import garbedex.manicure.RepositoryApp;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Library> libraryProvider;

  private final Provider<RepositoryApp> repositoryProvider;

  public MainViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Library> libraryProvider, Provider<RepositoryApp> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.libraryProvider = libraryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read on each call rather than cached, so whether instances are shared across
    // view models depends only on how each provider is scoped.
    return newInstance(savedStateHandleProvider.get(), libraryProvider.get(), repositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Library> libraryProvider,
      Provider<RepositoryApp> repositoryProvider) {
    return new MainViewModel_Factory(savedStateHandleProvider, libraryProvider, repositoryProvider);
  }

  /**
   * Builds a MainViewModel straight from ready values with no providers involved; get() routes
   * through here so both paths share one constructor call.
   */
  public static MainViewModel newInstance(SavedStateHandle savedStateHandle, Library library,
      RepositoryApp repository) {
    return new MainViewModel(savedStateHandle, library, repository);
  }
}
