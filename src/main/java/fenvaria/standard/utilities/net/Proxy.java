/*
 * Holds proxy settings that stay fixed after construction: server address and port, whether
 * local-network hosts also go through the proxy, and the login and password for proxy
 * authentication. Values are stored as given, with no checks, and only getters read them.
 */
package fenvaria.standard.utilities.net;

/**
 * Proxy settings read by {@link URLConnectionProxy}.
 */
public class Proxy {

	private String proxyServerAddress;
	private int proxyServerPort;
	private boolean useProxyForLocalNetwork;
	private String proxyAuthLogin;
	private String proxyAuthPassword;

	public Proxy(String proxyServerAddress, int proxyServerPort, boolean useProxyForLocalNetwork,
			String proxyAuthLogin, String proxyAuthPassword) {
		this.proxyServerAddress = proxyServerAddress;
		this.proxyServerPort = proxyServerPort;
		this.useProxyForLocalNetwork = useProxyForLocalNetwork;
		this.proxyAuthLogin = proxyAuthLogin;
		this.proxyAuthPassword = proxyAuthPassword;
	}

	public String getProxyServerAddress() {
		return proxyServerAddress;
	}

	public int getProxyServerPort() {
		return proxyServerPort;
	}

	public boolean isUseProxyForLocalNetwork() {
		return useProxyForLocalNetwork;
	}

	public String getProxyAuthLogin() {
		return proxyAuthLogin;
	}

	public String getProxyAuthPassword() {
		return proxyAuthPassword;
	}
}
