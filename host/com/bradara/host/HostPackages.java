package com.bradara.host;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager where Robolectric lacks Android's part: the certificates of an archive
 * (getPackageArchiveInfo with GET_SIGNATURES), which Android reads from the APK's META-INF signature block
 * (v1 scheme: every entry verified and signed by the same signers), and the certificate the installed app
 * is signed with: the project's key, host/cbox.keystore, as the replacement server's APK is. Android's own
 * parser reads the rest of the archive. Registered for every test and the start in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackages extends ShadowApplicationPackageManager {

    /** The installed app's signatures: the certificate of the project's key. */
    public static Signature[] appSignatures() {
        try (InputStream in = new FileInputStream("host/cbox.keystore")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "cbox-key".toCharArray());
            return new Signature[] {new Signature(keys.getCertificate("cbox").getEncoded())};
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
        if (info == null || (flags & PackageManager.GET_SIGNATURES) == 0) {
            return info;
        }
        info.signatures = signatures(archiveFilePath);
        // Android refuses an archive whose certificates cannot be collected.
        return info.signatures == null ? null : info;
    }

    /** The signers' certificates, the same for every entry outside META-INF; null when unsigned or broken. */
    private static Signature[] signatures(String path) {
        Signature[] all = null;
        try (JarFile jar = new JarFile(path, true)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    in.readAllBytes(); // verifies the entry against its digests
                }
                CodeSigner[] signers = entry.getCodeSigners();
                if (signers == null) {
                    return null;
                }
                Signature[] these = new Signature[signers.length];
                for (int i = 0; i < signers.length; i++) {
                    these[i] = new Signature(signers[i].getSignerCertPath().getCertificates().get(0).getEncoded());
                }
                if (all != null && !Arrays.equals(all, these)) {
                    return null;
                }
                all = these;
            }
            return all;
        } catch (IOException | GeneralSecurityException | SecurityException e) {
            return null;
        }
    }
}
