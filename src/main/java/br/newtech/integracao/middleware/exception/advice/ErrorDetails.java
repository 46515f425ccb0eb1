/*
 * Mutable holder for one error message, filled by a no-arg or one-arg constructor.
 */
package br.newtech.integracao.middleware.exception.advice;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ErrorDetails {
    private String message;
}
