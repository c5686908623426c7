/*
 * Builds DownloadModel objects for dependency injection. get creates one from the Context that the
 * provider returns, then hands it to the members injector to fill its field dependencies. Every
 * call to get produces a new instance.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadModel_Factory implements Factory<DownloadModel> {
  private final MembersInjector<DownloadModel> downloadModelMembersInjector;

  private final Provider<Context> contextProvider;

  public DownloadModel_Factory(MembersInjector<DownloadModel> downloadModelMembersInjector,
      Provider<Context> contextProvider) {
    this.downloadModelMembersInjector = downloadModelMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadModel get() {
    // Constructor injection runs first and field injection second, so the injected fields are
    // still unset while DownloadModel's constructor runs.
    return MembersInjectors.injectMembers(downloadModelMembersInjector, new DownloadModel(contextProvider.get()));
  }

  // Static entry point that wiring code uses instead of the constructor; it keeps both providers
  // for later get calls.
  public static Factory<DownloadModel> create(
      MembersInjector<DownloadModel> downloadModelMembersInjector,
      Provider<Context> contextProvider) {
    return new DownloadModel_Factory(downloadModelMembersInjector, contextProvider);
  }
}
