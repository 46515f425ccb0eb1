/*
 * Sends pending process records to an external integration API and records the outcome of each
 * send. start() loads process headers from the repository and fills each one with its items,
 * invoice and containers. It then converts each header to a ProcessoDTO and posts it using the API
 * key mapped to its CNPJ. A success marks the OIF_EXPORT row as done, while a failure is counted
 * and written to an outgoing history table with a message taken from mensagemErro. The run ends by
 * reporting the success and error counts against the shared import id that start() reads from
 * VariavelGlobal.
 */
package br.newtech.integracao.middleware.service;

import br.newtech.integracao.middleware.client.NwtIntegracaoClient;
import br.newtech.integracao.middleware.dto.narwal.ProcessoImp.ProcessoDTO;
import br.newtech.integracao.middleware.enums.StatusOifExport;
import br.newtech.integracao.middleware.exception.advice.ErrorDetails;
import br.newtech.integracao.middleware.model.ProcessoHeader;
import br.newtech.integracao.middleware.model.ProcessoResponse;
import br.newtech.integracao.middleware.repository.OifExportRepository;
import br.newtech.integracao.middleware.repository.ProcessoCreateApiRepository;
import br.newtech.integracao.middleware.utils.VariavelGlobal;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpStatusCodeException;

@Service
public class ProcessoCreateApiService {
    
    private static final Logger log = LoggerFactory.getLogger(ProcessoCreateApiService.class);

    private final ProcessoCreateApiRepository repo;
    private final OifExportRepository oifExportRepository;
    private final NwtIntegracaoClient nwtIntegracaoClient;
    private final ObjectMapper mapper;

    public ProcessoCreateApiService(ProcessoCreateApiRepository repo,
                                    OifExportRepository oifExportRepository,
                                    NwtIntegracaoClient nwtIntegracaoClient,
                                    ObjectMapper mapper) { 
        this.repo = repo;
        this.oifExportRepository = oifExportRepository;
        this.nwtIntegracaoClient = nwtIntegracaoClient;
        this.mapper = mapper;
    }

    /**
     * The whole run sits inside one try, so a failure while loading headers or their child data
     * aborts the batch and is only logged. A failure for a single process is caught inside the
     * loop, and the loop moves on to the next header.
     */
    public void start() {
       try {
            log.info("Buscando por evento 9000 na OIF_EXPORT");
    
            List<ProcessoHeader> processos = repo.getProcessoHeaderApiQuery();
    
            // Child data is loaded for every header before any send, with three queries per
            // process keyed by process number. An empty list skips this step and falls through to
            // the else branch.
            processos.stream().forEach(p -> {
                log.info("Processo: {}", p.getNumProcesso());
                p.setProcessoItens(repo.getProcessoItemApiQuery(p.getNumProcesso()));
                p.setInvoice(repo.getInvoiceApiQuery(p.getNumProcesso()));
                p.setContainers(repo.getContainersApiQuery(p.getNumProcesso()));

            });
            

	    // isEmpty treats null and an empty list alike.
	    if(!CollectionUtils.isEmpty(processos)) {
                log.info("Foi encontrado " + processos.size() +" na OIF_EXPORT para o evento 9000");

                int qtdeErro = 0;
                int qtdeSucesso = 0 ;
                String erroMsg = "";

                // Each header adds to at most one counter. A 2xx reply whose OIF_EXPORT update
                // returns false adds to neither, so 5 headers could report 3 successes and 1
                // error.
                for(ProcessoHeader processoHeader: processos) {
                    try { 
                        ProcessoDTO processoDTO = new ProcessoDTO(processoHeader);

                        String payload = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(processoDTO);

                        System.out.println(payload);

                        // The key is looked up by CNPJ in the shared map. A missing key is turned
                        // into an exception, so it takes the generic catch path and lands in the
                        // error history like a failed send.
                        String apiKey = VariavelGlobal.EMPRESAS_API_KEY.get(processoHeader.getCnpj());
    
                        if(apiKey == null) {
                            log.error("Não foi possível encontrar uma apiKey para o CNPJ {}", processoHeader.getCnpj());
                            throw new Exception(String.format("Não foi possível encontrar uma apiKey para o CNPJ %s", processoHeader.getCnpj()));
                        }
                        
                        ResponseEntity<ProcessoResponse> response = nwtIntegracaoClient.processo(processoDTO, apiKey);
    
                        // A non-2xx response that returns without an exception only raises the
                        // error count. No history row is written for it.
                        if(response.getStatusCode().is2xxSuccessful()) {
                            
                            log.info("Registro enviado com sucesso! Processo: {}", processoHeader.getNumeroConhecimento());
    
                            if(oifExportRepository.updateOifExport(StatusOifExport.EXECUTADO_COM_SUCESSO.getCode(), processoHeader.getIdTransacao())) {
                                log.info("Atualização OIF_EXPORT realizada com sucesso!");
                                qtdeSucesso = qtdeSucesso + 1;
                            } 
                        } else {
                            qtdeErro = qtdeErro + 1;
                        }

                    } catch(HttpClientErrorException e) {
                        
                            // HttpClientErrorException extends HttpStatusCodeException, so 4xx
                            // replies stop here and the next catch handles the other status
                            // errors. Both catches parse the response body for a message.
                            log.error("Erro ao tentar enviar informações1: {} ", e.getMessage());
                            qtdeErro = qtdeErro + 1;
                            
                            this.insertErroHistoricoSaida(processoHeader, this.mensagemErro(e));
                        
                    } 
                    catch(HttpStatusCodeException e) {
                        
                            log.error("Erro ao tentar enviar informações2: {} ", e.getMessage());
                            qtdeErro = qtdeErro + 1;
                            
                            this.insertErroHistoricoSaida(processoHeader, this.mensagemErro(e));
                        
                    } 
                    
                    catch (Exception e) {

                        e.printStackTrace();

                        log.error("Erro ao tentar enviar informações3: {} ", e.getMessage()); 
                        qtdeErro = qtdeErro + 1; 

                        this.insertErroHistoricoSaida(processoHeader, e.getMessage());
                    } 
                }

                try { 

                    // A failure to report the counts is printed and swallowed, so the results of
                    // sends already done stand.
                    oifExportRepository.informaQtdeRegistroImportacao(VariavelGlobal.ID_IMPORTACAO, qtdeSucesso, qtdeErro);
                } catch (Exception e) { 
                    e.printStackTrace(); 
                }
                
            } else {
                log.info("Não foi encontrado nenhum evento 9000 na OIF_EXPORT"); 
            }
        } catch(Exception e) {
            e.printStackTrace();
            log.error("Erro encontrado ao tentar buscar na tabela OIF_EXPORT evento 9000: {}", e.getMessage());
        }
    }

    /**
     * Returns the message field of a JSON error body shaped as ErrorDetails. It falls back to the
     * exception's own message when parsing yields null.
     */
    private String mensagemErro(HttpStatusCodeException e) {
        try {
            ErrorDetails response = mapper.readValue(e.getResponseBodyAsString(), ErrorDetails.class);
            if(response != null) {
                return response.getMessage();
            }
        } catch(IOException jsonException) {
            // corpo vazio ou que não é JSON: fica a mensagem da exceção
        }
        return e.getMessage();
    }

    /**
     * Each row is typed "E" and keyed by the shared import and interface ids plus the process
     * number. For example, a 300-character message is stored as its first 245 characters, and null
     * is passed through unchanged.
     */
    private void insertErroHistoricoSaida(ProcessoHeader processoHeader, String message) { 

        log.info("insertErroHistoricoSaida: processo {}", processoHeader.getNumProcesso());
        log.info("insertErroHistoricoSaida: ID_IMPORTACAO {}", VariavelGlobal.ID_IMPORTACAO);
        log.info("insertErroHistoricoSaida: ID_INTERFACE {}", VariavelGlobal.ID_INTERFACE);

        // the message is cut to at most 245 characters
        oifExportRepository.insertHistoricoInterfaceSaida(VariavelGlobal.ID_IMPORTACAO, VariavelGlobal.ID_INTERFACE, "E",  processoHeader.getNumProcesso(), "-", message != null && message.length() > 245 ? message.substring(0,245) : message);
    }
}
