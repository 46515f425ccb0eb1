/*
 * Pairs a numeric status with a message; the fields are package-private, and Lombok adds the
 * accessors and builder.
 */
package br.newtech.integracao.middleware.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ProcessoResponse {
    Long status;
    String message;
}
