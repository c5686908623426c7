/*
 * Fills DownloadModel's SharedPreferences and Retrofit fields from two providers. The Factory
 * calls it after construction, and it can also be run on an instance created elsewhere. Each
 * injectMembers call asks both providers again, so whether instances are shared depends on the
 * providers' scope.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import retrofit2.Retrofit;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadModel_MembersInjector implements MembersInjector<DownloadModel> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DownloadModel_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is only found
    // later, at injectMembers.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<DownloadModel> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Retrofit> retrofitProvider) {
    return new DownloadModel_MembersInjector(sharedPreferencesProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(DownloadModel instance) {
    // Fails at once with a NullPointerException that names the cause, before either field is
    // touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fields are assigned in this order; if the second provider throws, the first field is already
    // set.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.retrofit = retrofitProvider.get();
  }
}
