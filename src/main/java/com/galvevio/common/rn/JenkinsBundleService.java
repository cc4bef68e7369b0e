/*
 * Downloads a develop bundle over FTP and installs it into a local directory tree under baseDir.
 * Builder collects the host, port, credentials, remote folder and baseDir, and build passes them
 * to the private constructor. The layout is baseDir/rn/bundle/ and baseDir/rn/jenkins/develop/,
 * with develop.zip saved in rn/jenkins/. updateBundle chains download, unzip and copy, and emits a
 * single Boolean that is true only if every step succeeded.
 */
package com.galvevio.common.rn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.galvevio.common.net.FTPService;
import com.galvevio.common.net.IFTPService;
import com.galvevio.common.utils.FileUtils;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class JenkinsBundleService implements IJenkinsBundleService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so JenkinsBundleFileReader and JenkinsBundleInfoParser can prefix their log
     * lines with it.
     */
    static final String TAG = JenkinsBundleService.class.getSimpleName();
    private String host;
    private int port;
    private String username;
    private String password;
    private String remoteDir;
    private IFTPService ftpService;

    /**
     * Must end with a separator, because the directory getters append names directly. For example,
     * "/data/x/" gives "/data/x/rn/bundle/".
     */
    private String baseDir;

    private JenkinsBundleService(Builder builder) {
        host = builder.host;
        username = builder.username;
        password = builder.password;
        port = builder.port;
        baseDir = builder.baseDir;
        remoteDir = builder.remoteDir;
        // Each service instance builds its own FTPService; it is not taken from the builder.
        ftpService = new FTPService();
    }

    private String getRnDirectory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1756, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // Every derived path ends with File.separator so the next getter or file name can be
        // appended directly.
        return baseDir + "rn" + File.separator;
    }

    public String getBundleDirectory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1757, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        return getRnDirectory() + "bundle" + File.separator;
    }

    private String getJenkinsDirectory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1758, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        return getRnDirectory() + "jenkins" + File.separator;
    }

    private String getDevelopDirectory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1759, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        return getJenkinsDirectory() + "develop" + File.separator;
    }

    /**
     * 下载Jenkins包
     * 成功失败标志为bundle是否存储在BundleDirectory
     */
    @Override
    public Observable<Boolean> updateBundle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1761, new Class[0], Observable.class);
        if (proxyResult.isSupported) {
            return ((Observable) proxyResult.result);
        }
        // Both paths are computed when updateBundle is called, not when the Observable is
        // subscribed.
        final String developDirectory = getDevelopDirectory();
        final String jenkinsDirectory = getJenkinsDirectory();
        // develop.zip is fetched from remoteDir into the jenkins directory, and the mapped Boolean
        // depends on this download's flag.
        return ftpService.ftpDownload(host, port, username, password, remoteDir, jenkinsDirectory, "develop.zip")
                .map(new Func1<Boolean, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(Boolean success) {
                        PatchProxyResult callResult = PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 1764, new Class[]{Boolean.class}, Boolean.class);
                        if (callResult.isSupported) {
                            return ((Boolean) callResult.result);
                        }
                        Logger.d(TAG + ":updateJenkinsBundle:下载success:" + success);
                        if (success) {
                            // The old develop folder is deleted before unzipping so that files
                            // from a previous zip do not survive alongside the new ones.
                            FileUtils.deleteDirectory(developDirectory);
                            // Each stage runs only if the previous one succeeded. A failed
                            // download skips the unzip, and a failed unzip leaves the bundle
                            // directory untouched.
                            success = FileUtils.unzipFile(jenkinsDirectory + "develop.zip",
                                    developDirectory);
                        }
                        if (success) {
                            // The bundle directory is emptied first so that it ends up holding
                            // exactly the unzipped develop contents.
                            FileUtils.recreateDirectory(getBundleDirectory());
                            success = FileUtils.copyDirectory(developDirectory,
                                    getBundleDirectory());
                        }
                        Logger.d(TAG + ":updateJenkinsBundle:解压success:" + success);
                        return success;
                    }
                });
    }

    /**
     * Fluent setter chain. Unset fields stay null, or 0 for port, because build does no
     * validation.
     */
    public static final class Builder {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        String host;
        int port;
        String username;
        String password;

        String baseDir;
        String remoteDir;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setBaseDir(String baseDir) {
            this.baseDir = baseDir;
            return this;
        }

        public Builder setRemoteDir(String remoteDir) {
            this.remoteDir = remoteDir;
            return this;
        }

        public JenkinsBundleService build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1765, new Class[0], JenkinsBundleService.class);
            if (proxyResult.isSupported) {
                return ((JenkinsBundleService) proxyResult.result);
            }
            return new JenkinsBundleService(this);
        }
    }
}
