/*
 * Mutable data carrier whose builder, both constructors, getters and setters are generated by
 * Lombok. Every field is a String except idTransacao, and any field not given to the builder stays
 * null.
 */
package br.newtech.integracao.middleware.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class ItemCreateApi {
	/**
	 * The all-arguments constructor takes its parameters in declaration order, so adding or moving
	 * a field shifts every positional argument after it.
	 */
	private String cnpj;
	private String partNumber;
	private String descricao;
	private String motivo;
	private String responsavelFiscal;
	private String responsavelEngenharia;
	
	private String funcao;
	private String aplicacao;
	private String marca;
	private String materialConstitutivo;
	private String modalidade;
	private String evento;
	
	private String ncmFornecedor;
	private String memoriaClassificacao;
	private String peso;
	private String prioridade;
	private String itemSimilar;
	private String observacoes;
	
	private String descricaoPropostaCompleta;
	private String origem;
	private String maquina;
	private String estabelecimento;
	private String infAdicionais;
	private String lote;
	private String grupo;
	
	
	private String solicitante;
	private String commodity;
	private String areaNegocio;

	
	/**
	 * Declared Long here but Integer in OifExport, so copying it between the two needs an explicit
	 * conversion.
	 */
	private Long idTransacao;
	private String erpId;
	
	
	
}
