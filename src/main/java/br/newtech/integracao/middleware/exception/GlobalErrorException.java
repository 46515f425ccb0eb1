/*
 * Raises an ApiException with HTTP status NOT_ACCEPTABLE and error type INTERNAL_SERVER_ERROR,
 * carrying the caller's detail text.
 */
package br.newtech.integracao.middleware.exception;

import br.newtech.integracao.middleware.exception.advice.ApiException;
import br.newtech.integracao.middleware.exception.advice.ErrorType;

import org.springframework.http.HttpStatus;

public class GlobalErrorException extends ApiException{
    
    public GlobalErrorException(String detalhes) {
        super(HttpStatus.NOT_ACCEPTABLE, ErrorType.INTERNAL_SERVER_ERROR, detalhes);
    }
    
}
