/*
 * Carries invoice data as a mutable bean; Lombok generates the no-argument and all-argument
 * constructors, accessors and a builder.
 */
package br.newtech.integracao.middleware.model;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class Invoice {

	private String numero;
	private LocalDate dataEmissao;
	private String formaPagamento;
	private String moeda;
	private String incoterm;
	private String filialParceiro;
	private String fornecedorParceiro;
	/**
	 * Unset in a builder or no-argument constructor, this primitive flag is false while the Double
	 * amounts below stay null.
	 */
	private boolean freteIncluso;
	private Double valorFrete;
	private boolean seguroIncluso;
	private Double valorSeguro;
	private Double valorInland;
	private Double valorOutrasDespesas;
	private Double valorFob;
	private Double valorInvoice;
	private Double taxa;
	private String chaveProcesso;
}
