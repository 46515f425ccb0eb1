/*
 * Converts an Invoice model into a transport object, wrapping payment form, currency, incoterm and
 * supplier in their own DTOs and turning each amount into a BigDecimal. The mapping constructor
 * also links the invoice to its items by building one dotted key per item DTO from the invoice's
 * partner branch. The chave and chaveProcesso fields are never set by that constructor, so they
 * stay null unless filled through the builder or setters.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

import br.newtech.integracao.middleware.model.Invoice;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class InvoiceDTO {

    private UUID chave;
    private String chaveProcesso;
    private String numero;
    private LocalDate dataEmissao;
    private FormaPagamentoDTO formaPagamento;
    private MoedaDTO moeda;
    private IncotermDTO incoterm;
    private FornecedorDTO fornecedor;
    private boolean freteIncluso;
    private BigDecimal valorFrete;
    private boolean seguroIncluso;
    private BigDecimal valorSeguro;
    private BigDecimal valorInland;
    private BigDecimal valorOutrasDespesas;
    private BigDecimal valorFob;
    private BigDecimal valorInvoice;
    private Double taxa;
    private List<String> chaveItens;
    private String filialChave;

    public InvoiceDTO(Invoice invoice, List<ItemProcessoDTO> itensProcessoDTO) {
        this.numero = invoice.getNumero();
        this.dataEmissao = invoice.getDataEmissao();
        this.formaPagamento = new FormaPagamentoDTO(invoice.getFormaPagamento());
        this.moeda = new MoedaDTO(invoice.getMoeda());
        this.incoterm = new IncotermDTO(invoice.getIncoterm());
        this.fornecedor = new FornecedorDTO(invoice.getFornecedorParceiro());
        this.freteIncluso = invoice.isFreteIncluso();
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 12.5 becomes
        // exactly 12.5 rather than the full binary expansion.
        this.valorFrete = BigDecimal.valueOf(invoice.getValorFrete());
        this.seguroIncluso = invoice.isSeguroIncluso();
        this.valorSeguro = BigDecimal.valueOf(invoice.getValorSeguro());
        this.valorInland = BigDecimal.valueOf(invoice.getValorInland());
        this.valorOutrasDespesas = BigDecimal.valueOf(invoice.getValorOutrasDespesas());
        this.valorFob = BigDecimal.valueOf(invoice.getValorFob());
        this.valorInvoice = BigDecimal.valueOf(invoice.getValorInvoice());
        this.taxa = invoice.getTaxa();
        // Each key is branch, order key and sequence joined by dots, e.g. branch "F1", pedidoChave
        // "PO9" and ordem 2 give "F1.PO9.2"; this is the same format ItemProcessoDTO builds for
        // its own chave, so the keys line up when the same branch is used.
        this.chaveItens = itensProcessoDTO.stream()
                .map(item -> String.format("%s.%s.%s", invoice.getFilialParceiro(), item.getPedidoChave(), item.getOrdem()))
                .collect(Collectors.toList());
        this.filialChave = invoice.getFilialParceiro();
    }

}
