/*
 * Builds, once per process, the TLS objects that HTTPS connections use: a trust store merging the
 * Android system CAs with certificates bundled as a PEM resource, a socket factory whose trust
 * managers come from that store, and a hostname verifier that logs and then defers to the platform
 * default. Each getter caches its result in a static field and returns it on later calls.
 * getSocketFactory pulls in getTrustStore, and configureSsl installs both the factory and the
 * verifier on an HTTPS connection. SslWebViewClient reads the same store and picks out bundled
 * entries by their alias prefix.
 */
package app.net;

import android.util.Base64;

import permission.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslManager {
	private static KeyStore trustStore = null;
	private static SSLSocketFactory socketFactory = null;
	private static HostnameVerifier hostnameVerifier = null;

	//主机名验证
	public static HostnameVerifier getHostnameVerifier() throws java.lang.Exception {
		if (hostnameVerifier != null)
			return hostnameVerifier;
		hostnameVerifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// A null hostname or session is logged and rejected; otherwise the session ID is
				// logged in Base64 and the platform verifier decides.
				if (hostname != null && session != null) {
					AppLog.debug("SSLManager", "[Verify]: SSL SessionID=" + Base64.encodeToString(session.getId(), Base64.DEFAULT) + "; Certificate.Host=" + hostname + "; Session.Host=" + session.getPeerHost());
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
				AppLog.debug("SSLManager", "[Verify]: SSL Session=" + session + "; Certificate.Host=" + hostname);
				return false;
			}
		};
		return hostnameVerifier;
	}

	public static SSLSocketFactory getSocketFactory() throws java.lang.Exception {
		if (socketFactory != null)
			return socketFactory;
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// No key store is supplied here, so the key managers come from the factory's defaults
		// rather than from an app certificate.
		keyManagerFactory.init(null, null);
		KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Server chains are accepted if they lead to either a system CA or a bundled certificate.
		trustManagerFactory.init(getTrustStore());
		TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
		SSLContext sslContext = SSLContext.getInstance("SSL");
		sslContext.init(keyManagers, trustManagers, null);
		return (socketFactory = sslContext.getSocketFactory());
	}

	/**
	 * Synchronized so that callers racing on first use do not fill the store twice.
	 */
	protected static synchronized KeyStore getTrustStore() throws IOException, GeneralSecurityException {
		if (trustStore == null) {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading from null makes an empty store that is filled below.
			trustStore.load(null);
			KeyStore androidCAStore = KeyStore.getInstance("AndroidCAStore");
			androidCAStore.load(null);
			Enumeration<String> aliases = androidCAStore.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				// Only trusted-certificate entries are copied, and they keep their system aliases.
				if (!androidCAStore.isCertificateEntry(alias)) {
					continue;
				}
				Certificate certificate = androidCAStore.getCertificate(alias);
				trustStore.setCertificateEntry(alias, certificate);
			}
			InputStream input = SslManager.class.getResourceAsStream("/assets/com.ralvano.etc2mobile.trust.ca.pem");
			if (input != null) {
				try {
					CertificateFactory factory = CertificateFactory.getInstance("X.509");
					// Each generateCertificate call consumes one PEM block, so several
					// certificates can sit back to back in the resource. The alias uses the
					// current store size: with 140 system CAs the first bundled one becomes
					// "User-Trust-Certificate-140", the next "-141".
					while (input.available() > 0) {
						Certificate certificate = factory.generateCertificate(input);
						trustStore.setCertificateEntry("User-Trust-Certificate-" + trustStore.size(), certificate);
						logCertificates(certificate);
					}
				} finally {
					// Closed even when parsing throws.
					input.close();
				}
			}
			else {
				AppLog.warn("SSLManager", "Not found user ca[/assets/com.ralvano.etc2mobile.trust.ca.pem]");
			}
			AppLog.info("SSLManager", "======================== TrustKeyStore(" + trustStore.size() + ") ========================");
			// Called once, after the store is complete.
			checkTrustStore(trustStore, null);
		}
		return trustStore;
	}

	/**
	 * Plain HTTP connections are left untouched; any exception is printed and swallowed, so the
	 * connection keeps its existing SSL settings.
	 */
	public static void configureSsl(HttpURLConnection connection) {
		try {
			if (connection instanceof HttpsURLConnection) {
				((HttpsURLConnection) connection).setSSLSocketFactory(SslManager.getSocketFactory());
				((HttpsURLConnection) connection).setHostnameVerifier(SslManager.getHostnameVerifier());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only X.509 certificates are logged; a null array logs nothing.
	 */
	private static void logCertificates(Certificate... certificates) {
		if (certificates == null) {
			return;
		}
		for (Certificate cert : certificates) {
			if (cert instanceof X509Certificate) {
				AppLog.debug("SSLManager", "##################################################################################");
				X509Certificate x509Cert = (X509Certificate) cert;
				AppLog.debug("SSLManager", "【所有者　】：" + x509Cert.getSubjectDN());
				AppLog.debug("SSLManager", "【版本号　】：" + x509Cert.getVersion());
				AppLog.debug("SSLManager", "【序列号　】：" + x509Cert.getSerialNumber().toString(16));
				AppLog.debug("SSLManager", "【类型　　】：" + x509Cert.getType());
				AppLog.debug("SSLManager", "【签发者　】：" + x509Cert.getIssuerDN());
				AppLog.debug("SSLManager", "【有效期　】：" + x509Cert.getNotBefore());
				AppLog.debug("SSLManager", "【签名算法】：" + x509Cert.getSigAlgName());
				AppLog.debug("SSLManager", "【公钥　　】：" + x509Cert.getPublicKey());
				AppLog.debug("SSLManager", "##################################################################################");
			}
		}
	}

	// Extension point; does nothing here
	protected static void checkTrustStore(KeyStore trustStore, char[] keyPassword) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {

	}
}
