/*
 * Builds the RestTemplate bean on Apache HttpClient. It can route through a proxy taken from the
 * tr-proxy properties, and it always attaches the header-logging interceptor.
 */
package br.newtech.integracao.middleware.config;

import br.newtech.integracao.middleware.client.RestTemplateHttpRequestInterceptor;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.DefaultProxyRoutePlanner;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfig {

	@Value("${tr-proxy.enabled}")
	private Boolean isProxyEnabled;
	
	@Value("${tr-proxy.url}")
	private String proxyUrl;

	@Value("${tr-proxy.port}")
	private String proxyPorta;

	@Bean
	public RestTemplate restTemplate(RestTemplateHttpRequestInterceptor interceptor) {
		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
		RestTemplate restTemplate = new RestTemplate(requestFactory);
		// The Boolean is unboxed here, so the proxy URL and port are read only when it is true.
		if (isProxyEnabled) {
			HttpHost proxy = null;
			// A port of "0" builds the host with no explicit port, leaving the scheme default. Any
			// other value is parsed, so "3128" gives port 3128, while a non-numeric value throws
			// NumberFormatException when the bean is created.
			if (proxyPorta.equalsIgnoreCase("0")) {
				proxy = new HttpHost(proxyUrl);
			} else {
				proxy = new HttpHost(proxyUrl, Integer.parseInt(proxyPorta));
			}
			HttpClient httpClient = HttpClientBuilder.create().setRoutePlanner(new DefaultProxyRoutePlanner(proxy))
					.build();
			requestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
			// The factory built at the start is swapped out, so requests go through the
			// proxy-aware client.
			restTemplate.setRequestFactory(requestFactory);
		}
		// Added after any factory swap and in both branches, so every request is logged.
		restTemplate.getInterceptors().add(interceptor);
		return restTemplate;

	}

}
