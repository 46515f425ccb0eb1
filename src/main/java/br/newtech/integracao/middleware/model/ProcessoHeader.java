/*
 * Holds one process header: identifiers, invoice and shipping dates, payment terms, packaging
 * counts, routing, parties, weight and volume, plus child lists of items, invoices and containers.
 * Lombok generates a getter and setter for every field, a builder, and a constructor taking all
 * fields in declaration order; the class has no logic of its own.
 */
package br.newtech.integracao.middleware.model;

import java.time.LocalDate;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The builder needs the all-args constructor below, because the explicit no-arg constructor stops
 * Lombok from generating one for it.
 */
@Builder
@AllArgsConstructor
public class ProcessoHeader {
	
	@Getter@Setter private String cnpj;
	@Getter@Setter private String numProcesso;
	@Getter@Setter private LocalDate dataInvoice;
	@Getter@Setter private String sequencialParceiro;
	@Getter@Setter private String condPagtoComercial;
	@Getter@Setter private String condPagtoFiscal;
	@Getter@Setter private String codMoedaInvoice;
	@Getter@Setter private String incoterm;
	@Getter@Setter private String embalagem;
	@Getter@Setter private Double qtdeEmbalagens;
	@Getter@Setter private String embalagemItens;
	@Getter@Setter private Double qtdeCaixas;
	@Getter@Setter private String numeroConhecimento;
	@Getter@Setter private String numeroCeMaster;
	@Getter@Setter private LocalDate dataConhecimento;
	@Getter@Setter private String origem;
	@Getter@Setter private String destino;
	@Getter@Setter private Double pesoBruto;
	@Getter@Setter private String importadorOsgt;
	@Getter@Setter private String importadorParceiro;
	@Getter@Setter private String filialParceiro;
	@Getter@Setter private String viaTransporte;
	@Getter@Setter private String viaTransporteParceiro;
	@Getter@Setter private String viaTransporteDescricaoParceiro;
	@Getter@Setter private String exportadorOsgt;
	@Getter@Setter private String fornecedorParceiro;
	@Getter@Setter private String despachante;
	@Getter@Setter private String agenteDeCarga;
	@Getter@Setter private String armador;
	@Getter@Setter private Double volume;
	/**
	 * Numeric fields are wrapper types, so any field the builder or setters never set stays null
	 * rather than zero.
	 */
	@Getter@Setter private Long idTransacao;
	@Getter@Setter private String numeroBl;
	/**
	 * The list fields also default to null, not an empty list, when they are not set.
	 */
	@Getter@Setter private List<ProcessoItem> processoItens;
	@Getter@Setter private List<Invoice> invoice;
	@Getter@Setter private List<Container> containers;
	
	/**
	 * Leaves every field null, so a caller can create an empty header and fill it through the
	 * setters.
	 */
	public ProcessoHeader() {
		
	}
	
}
