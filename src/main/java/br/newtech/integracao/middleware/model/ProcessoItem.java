/*
 * Holds one invoice line item as a mutable value object that Lombok gives a builder, getters,
 * setters, an all-fields constructor and an empty constructor.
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

public class ProcessoItem {

    private String numInvoice;
    private Integer seqItemInvoice;
    private String partNumber;
    private String numOrdem;
    private Integer seqItemOrdem;
    private String ncm;
    /**
     * Numeric fields are boxed, so any left unset, including through the builder, stay null rather
     * than zero.
     */
    private Double qtdeItemInvoice;
    private Double valorUnitFobItemInvoice;
    private Double valorUnitVmleItemInvoice;
    private Double valorTotalVmleItemInvoice;
    private Double valorUnitVmcvItemInvoice;
    private Double valorTotalVmcvItemInvoice;
    private Double pesoLiqUnitItemInvoice;
    private Double pesoBruto;
    private String codUnidadeMedidaItemInv;
    private String hsCode;
}
