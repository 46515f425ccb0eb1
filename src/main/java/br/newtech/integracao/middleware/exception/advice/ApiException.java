/*
 * Carries an HTTP status and an ErrorType alongside the detail text, which becomes the exception
 * message.
 */
package br.newtech.integracao.middleware.exception.advice;

import org.springframework.http.HttpStatus;

import lombok.Getter;

@Getter
public class ApiException extends RuntimeException {

    private final HttpStatus status;
    private final ErrorType errorType;

    public ApiException(HttpStatus status, ErrorType errorType, String detalhes) {
        super(detalhes);
        this.status = status;
        this.errorType = errorType;
    }
}
