package fenvaria.standard.utilities.net;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

public class URLConnectionProxy {

	URLConnection uc = null;
	
	/**
	 * Open a URLConnection class using a Utility Proxy Object.
	 * @param url {@link URL} Instance
	 * @param proxy {@link Proxy} Instance
	 * @throws UnknownHostException Will be thrown if can't determine the host Address.
	 * @throws IOException Will be thrown if cannot open URL Connection
	 */
	@Deprecated
	public URLConnectionProxy(URL url, Proxy proxy) throws UnknownHostException, IOException 
	{
		// The host is resolved before the proxy checks, so an unresolvable host throws
		// UnknownHostException even when no proxy is given.
		InetAddress iaddr = InetAddress.getByName(url.getHost());
		
		//If not defined proxy
		//If not defined proxy server
		//If proxy is set to NOT use site local and host is site local address.
		//If host is loopback address.
		if (proxy == null
			|| proxy.getProxyServerAddress().isEmpty() 
			|| (proxy.isUseProxyForLocalNetwork() == false && iaddr.isSiteLocalAddress() == true) 
			|| iaddr.isLoopbackAddress() == true) 
		{
			// Direct connection with no proxy argument.
			uc = url.openConnection();
		} else {
			SocketAddress socketAddress = new InetSocketAddress(proxy.getProxyServerAddress(), proxy.getProxyServerPort());
			//If has Auth Require
			if (proxy.getProxyAuthLogin() != null && proxy.getProxyAuthLogin().isEmpty() == false) {
				// This replaces the JVM-wide default authenticator, so these credentials also
				// answer auth challenges from every later connection in the process, not only this
				// one.
				Authenticator.setDefault(
						new SimpleAuthenticator(proxy.getProxyAuthLogin(), proxy.getProxyAuthPassword()));
			}
			// Always an HTTP proxy type, whatever scheme the URL uses.
			java.net.Proxy proxy1 = new java.net.Proxy(java.net.Proxy.Type.HTTP, socketAddress);
			uc = url.openConnection(proxy1);
		}
	}

	public URLConnection getURLConnection() {
		return this.uc;
	}
}
