/*
 * Holds the fields of a packaging record, including its physical measures, with a Lombok builder,
 * accessors and constructors.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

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
public class EmbalagemDTO {
	private String chave;
	private String descricao;
	private String sigla;
	private String codigoSiscomex;
	/**
	 * The numeric fields and ativo are primitives, so an unset value stays 0 or false and is never
	 * null.
	 */
	private double pesoQuilograma;
	private double comprimento;
	private double largura;
	private double altura;
	private String dimensoes;
	private boolean ativo;
	private double cubagem;
	
	
}
