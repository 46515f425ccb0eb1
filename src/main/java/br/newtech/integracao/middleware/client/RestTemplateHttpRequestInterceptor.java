/*
 * Interceptor that prints the request headers and then the response headers to standard output
 * around each call made through the RestTemplate it is added to.
 */
package br.newtech.integracao.middleware.client;

import java.io.IOException;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

@Configuration
public class RestTemplateHttpRequestInterceptor implements ClientHttpRequestInterceptor {

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
        System.out.println("Log the HTTP request header: " + request.getHeaders());
        if (! (request.getURI().toString().contains("/auth/authenticate"))) {
            
        }

        // The request and body are passed on unchanged. The response is returned without its body
        // being read, so the caller can still consume it.
        ClientHttpResponse response = execution.execute(request, body);

        System.out.println("Log the HTTP response header: " + response.getHeaders());

        return response;
	}

}
