package com.bradara.host;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.XmlBlock;
import android.content.res.XmlResourceParser;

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

import com.android.internal.util.XmlUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The host's package manager where Robolectric lacks Android's part. An archive (getPackageArchiveInfo):
 * its package name from its binary manifest, read by Android's XML parser each time (Robolectric's own parse
 * keeps the first archive it read at a path, and downloads reuse a path), and with GET_SIGNATURES the
 * certificates that Android reads from the APK's META-INF signature block (v1 scheme: every entry verified
 * and signed by the same signers). The installed app's certificate: the project's key, host/cbox.keystore,
 * as the replacement server's APK is. Registered for every test and the start in robolectric.properties.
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
        try (JarFile jar = new JarFile(archiveFilePath, true)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            if (manifest == null) {
                return null;
            }
            XmlResourceParser parser;
            try (InputStream in = jar.getInputStream(manifest)) {
                parser = new XmlBlock(in.readAllBytes()).newParser();
            }
            XmlUtils.beginDocument(parser, "manifest");
            PackageInfo info = new PackageInfo();
            info.packageName = parser.getAttributeValue(null, "package");
            if ((flags & PackageManager.GET_SIGNATURES) != 0) {
                info.signatures = signatures(jar);
                // Android refuses an archive whose certificates cannot be collected.
                if (info.signatures == null) {
                    return null;
                }
            }
            return info;
        } catch (IOException | XmlPullParserException | SecurityException e) {
            return null;
        }
    }

    /** The signers' certificates, the same for every entry outside META-INF; null when unsigned or broken. */
    private static Signature[] signatures(JarFile jar) throws IOException {
        Signature[] all = null;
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
                try {
                    these[i] = new Signature(signers[i].getSignerCertPath().getCertificates().get(0).getEncoded());
                } catch (GeneralSecurityException e) {
                    return null;
                }
            }
            if (all != null && !Arrays.equals(all, these)) {
                return null;
            }
            all = these;
        }
        return all;
    }
}
