package com.taltarex.mobile;

import android.content.pm.PackageInfo;
import android.webkit.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.Workers.class)
public class MainActivityTest {
  @Implements(ServiceWorkerController.class)
  public static class Workers {
    @Implementation
    public static ServiceWorkerController getInstance() {
      // Stub controller whose settings getter returns null and whose client setter ignores its
      // argument.
      return new ServiceWorkerController() {
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
          return null;
        }

        public void setServiceWorkerClient(ServiceWorkerClient client) {}
      };
    }
  }

  @Test
  public void launchShowsWebApp() throws Exception {
    // Registered before setupActivity so any WebView package lookup made during launch finds this
    // package.
    ShadowWebView.setCurrentWebViewPackage(new PackageInfo() {{
      packageName = "com.android.webview";
      versionName = "140";
    }});
    MainActivity app = Robolectric.setupActivity(MainActivity.class);
    Assert.assertEquals("https://localhost", app.getBridge().getWebView().getUrl());
    // open throws if the asset is missing, which fails the test; the stream itself is never read.
    app.getAssets().open("public/index.html");
  }
}
