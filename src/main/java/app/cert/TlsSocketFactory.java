/*
 * Supplies TLS sockets by building one SSLContext with default key and trust managers, then
 * forwarding every cipher-suite query and createSocket overload to that context's socket factory.
 * obtainContext builds the context through createContext on first use and caches it in sslContext,
 * so later calls reuse it. Every method first reads the static $flashChange field. When that field
 * is non-null, the call goes to its _access$dispatch with a signature string and the arguments,
 * and that result is returned instead of running the local body. A failure to build the context
 * reaches createSocket callers as IOException, but the cipher-suite queries log it and return an
 * empty array.
 */
package app.cert;

import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7614367075620018295L;
    /**
     * Stays null until obtainContext first needs it. The check-then-assign has no lock, so
     * concurrent first calls can each create a context, and the last assignment is the one kept.
     */
    private SSLContext sslContext;

    /**
     * Returns the cached context, creating it on the first call. If createContext throws, the
     * field stays null and the next call tries again.
     */
    private SSLContext obtainContext() throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SSLContext) flashChange._access$dispatch("a.()Ljavax/net/ssl/SSLContext;", new Object[]{this});
        }
        if (this.sslContext == null) {
            this.sslContext = createContext();
        }
        return this.sslContext;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String[]) flashChange._access$dispatch("getDefaultCipherSuites.()[Ljava/lang/String;", new Object[]{this});
        }
        // Fallback used when the context cannot be built, so callers get zero suites instead of an
        // exception.
        String[] suites = new String[0];
        try {
            return obtainContext().getSocketFactory().getDefaultCipherSuites();
        } catch (IOException e) {
            LogUtil2.error("CERT", "Failed to get default SSLSocketFactory:" + e);
            return suites;
        }
    }

    @Override
    public String[] getSupportedCipherSuites() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String[]) flashChange._access$dispatch("getSupportedCipherSuites.()[Ljava/lang/String;", new Object[]{this});
        }
        // Same empty fallback as getDefaultCipherSuites; the failure is logged under the CERT tag,
        // not thrown.
        String[] suites = new String[0];
        try {
            return obtainContext().getSocketFactory().getSupportedCipherSuites();
        } catch (IOException e) {
            LogUtil2.error("CERT", "Failed to get default SSLSocketFactory:" + e);
            return suites;
        }
    }

    /**
     * Static, so it shares no instance state and each call returns a fresh context. obtainContext
     * is what limits creation to one per factory.
     */
    private static SSLContext createContext() throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SSLContext) flashChange._access$dispatch("b.()Ljavax/net/ssl/SSLContext;", new Object[0]);
        }
        try {
            // Asks for the generic "TLS" protocol. Key managers are also passed as null, so the
            // provider's default is used for them too.
            SSLContext instance = SSLContext.getInstance("TLS");
            // Null trust managers select the platform's default certificate validation.
            instance.init(null, null, new SecureRandom());
            return instance;
        } catch (Exception e) {
            // Any exception from getInstance or init, checked or runtime, becomes an IOException
            // carrying only the message, so the original cause is not chained.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Layers TLS over an already connected socket for host and port. With autoClose true, closing
     * the returned socket also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // Primitive arguments are boxed so they fit the Object array that _access$dispatch
            // takes.
            return (Socket) flashChange._access$dispatch("createSocket.(Ljava/net/Socket;Ljava/lang/String;IZ)Ljava/net/Socket;",
                    new Object[]{this, socket, host, Integer.valueOf(port), Boolean.valueOf(autoClose)});
        }
        return obtainContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * Opens a new connection by host name. As in every overload, a context build failure surfaces
     * here as IOException before any socket exists.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Socket) flashChange._access$dispatch("createSocket.(Ljava/lang/String;I)Ljava/net/Socket;", new Object[]{this, host, Integer.valueOf(port)});
        }
        return obtainContext().getSocketFactory().createSocket(host, port);
    }

    /**
     * Also binds the local end to localAddress and localPort before connecting.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Socket) flashChange._access$dispatch("createSocket.(Ljava/lang/String;ILjava/net/InetAddress;I)Ljava/net/Socket;",
                    new Object[]{this, host, Integer.valueOf(port), localAddress, Integer.valueOf(localPort)});
        }
        return obtainContext().getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    /**
     * Connects to an already resolved address instead of a host name.
     */
    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Socket) flashChange._access$dispatch("createSocket.(Ljava/net/InetAddress;I)Ljava/net/Socket;", new Object[]{this, address, Integer.valueOf(port)});
        }
        return obtainContext().getSocketFactory().createSocket(address, port);
    }

    /**
     * Address-based form that also binds the local end to localAddress and localPort.
     */
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Socket) flashChange._access$dispatch(
                    "createSocket.(Ljava/net/InetAddress;ILjava/net/InetAddress;I)Ljava/net/Socket;",
                    new Object[]{this, address, Integer.valueOf(port), localAddress, Integer.valueOf(localPort)});
        }
        return obtainContext().getSocketFactory().createSocket(address, port, localAddress, localPort);
    }
}
