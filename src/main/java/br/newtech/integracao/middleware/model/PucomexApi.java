/*
 * Groups the identification, status, timing and result fields of one record as a mutable Lombok
 * bean with a builder, accessors and both constructors.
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
public class PucomexApi {

    private String cnpj;
    private String cnpjraiz;
    private String modalidade;
    private String partNumber;
    private String codigo;
    private String versao;
    private String erros;
    /**
     * Boxed Long, so it stays null until assigned.
     */
    private Long idTransacao;
    private String codigoRetorno;
    private String situacao;
    private String dataEnvio;
    private String resultadoProcessamento;
    private String comentarios;

}
