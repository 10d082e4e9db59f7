// Stand-in for the ironSource SDK's download listener com.ironsource.sdk.h.c: the downloader reports
// the downloaded file, or the failure, to it.
package com.ironsource.sdk.h;

import java.io.File;

public interface c {
    void onFileDownloaded(File file);

    void onFileDownloadFailed(Exception error);
}
