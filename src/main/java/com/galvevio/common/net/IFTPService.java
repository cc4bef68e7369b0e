/*
 * Contract for downloading one FTP file, emitting whether it succeeded as a Boolean.
 */
package com.galvevio.common.net;

import rx.Observable;

/**
 * FTP服务
 */

public interface IFTPService {

    Observable<Boolean> ftpDownload(String host, int port, String username, String password, String serverDirPath, String localDirPath, String filename);
}
