/*
 * Sends a process DTO to the configured API as a POST on the shared RestTemplate and returns the
 * typed response entity.
 */
package br.newtech.integracao.middleware.client;

import br.newtech.integracao.middleware.dto.narwal.ProcessoImp.ProcessoDTO;
import br.newtech.integracao.middleware.model.ProcessoResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class NwtIntegracaoClient {
	private static final Logger log = LoggerFactory.getLogger(NwtIntegracaoClient.class);
	
    @Value("${nwt.api.url}")
    private String url;
    
    private final RestTemplate restTemplate;    
    
	public NwtIntegracaoClient(RestTemplate restTemplate) {
		super();
		this.restTemplate = restTemplate;
	}


	public ResponseEntity<ProcessoResponse> processo(ProcessoDTO processoDTO, String apiKey) {
		// {apiKey} is a URI template variable filled from the argument and encoded by
		// RestTemplate. A 4xx or 5xx status goes to the template's error handler, which by default
		// throws.
		return restTemplate.postForEntity(url+"/v1/integracao/processo?apiKey={apiKey}", processoDTO, ProcessoResponse.class, apiKey);
	}

}
