/*
 * Downloads one file from an FTP server into a local directory and reports success as a single
 * Boolean through an Observable. Nothing runs until subscription; the OnSubscribe then connects,
 * logs in, checks both the login flag and the returned code, creates the local file, changes into
 * the server directory and writes the named file into a buffered stream. Any IOException turns the
 * result false. The finally block always closes down the FTP client and flushes and closes the
 * local stream before onNext emits the result.
 */
package com.galvevio.common.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.galvevio.common.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import rx.Observable;
import rx.Subscriber;

/**
 * FTP服务
 *
 */

public class FTPService implements IFTPService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FTPService";

    @Override
    public Observable<Boolean> ftpDownload(String host, int port, String username, String password, String serverDirPath, String localDirPath, String filename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(port), username, password, serverDirPath, localDirPath, filename}, this, changeQuickRedirect, false, 1616, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(new Observable.OnSubscribe() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object o) {
                downloadTo((Subscriber<? super Boolean>) o);
            }

            public void downloadTo(Subscriber<? super Boolean> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 1617, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starts true; a failed login check, directory change or retrieval, or an IOException sets it false.
                boolean result = true;
                BufferedOutputStream out = null;
                FTPClient ftp = new FTPClient();
                try {
                    /* 连接FTP服务器 */
                    ftp.connect(host, port);
                    /* 登录FTP服务器 */
                    boolean loginResult = ftp.login(username, password);
                    int returnCode = ftp.getReplyCode();
                    Logger.d((Object) (TAG + ":ftpDownload:loginResult:" + loginResult + ",returnCode:" + returnCode));
                    // Both the boolean from the login call and the code checked by FTPReply.isPositiveCompletion must
                    // pass; otherwise no local file is created and nothing is written.
                    if (!loginResult || !FTPReply.isPositiveCompletion(returnCode)) {
                        result = false;
                    } else {
                        Logger.d((Object) (TAG + ":ftpDownload:登录成功"));
                        ftp.setFileType(2);
                        ftp.setBufferSize(1024);
                        ftp.setControlEncoding("UTF-8");
                        ftp.enterLocalPassiveMode();
                        // localDirPath is joined with no separator, so it must end with one:
                        // "dir/" plus "f.zip" gives "dir/f.zip", but "dir" gives "dirf.zip".
                        String localFilePath = localDirPath + filename;
                        // The file is created first so that the FileOutputStream below can open
                        // it.
                        FileUtils.createFile(localFilePath);
                        // Writes go through an 8192-byte buffer, which is why the finally block
                        // flushes before closing.
                        out = new BufferedOutputStream(new FileOutputStream(localFilePath), 8192);
                        result = ftp.changeWorkingDirectory(serverDirPath) && ftp.retrieveFile(filename, out);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                    Logger.d((Object) (TAG + ":ftpDownload:e:" + e.getMessage()));
                } finally {
                    try {
                        ftp.logout();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        ftp.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // out is still null when login failed or an exception came before the stream
                    // was opened.
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Emitted only after all cleanup has finished; exceptions raised during cleanup
                // never reach the subscriber.
                subscriber.onNext(result);
            }
        });
    }
}
