/*
 * Maps one ProcessoItem to an item DTO, using the branch and sequence number passed by the caller
 * to build its keys. The item is always marked active and its factor always starts at zero.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

import br.newtech.integracao.middleware.model.ProcessoItem;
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
public class ItemProcessoDTO {

    private String chave;
    private String pedidoChave;
    private String pedidoItemChave;
    private FornecedorDTO fornecedor;
    private ProdutoDTO produto;
    private Boolean ativo;
    private HsCodeDTO hsCode;
    private String partnumber;
    private Double quantidade;
    private Double preco;
    private Integer ordem;
    private Double pesoLiquidoUnitario;
    private Double pesoBruto;
    private Double fator;
    private String itemPedido;
    private String pedidoCompraNumero;
    private String numInvoice;

    public ItemProcessoDTO(ProcessoItem processoItem, String filial, FornecedorDTO fornecedor, Integer sequencial) {
        // With branch "F1", order "PO9" and sequence 2 this gives "F1.PO9.2", matching what
        // InvoiceDTO puts in chaveItens.
        this.chave = String.format("%s.%s.%s", filial, processoItem.getNumOrdem(), sequencial);
        this.pedidoChave = processoItem.getNumOrdem();
        // The order item sequence is zero-padded to five digits, so order "PO9" with item 3 gives
        // "PO900003"; %05d needs an integral value.
        this.pedidoItemChave = processoItem.getNumOrdem() + String.format("%05d", processoItem.getSeqItemOrdem());
        this.fornecedor = fornecedor;
        // The product key is branch and part number joined by a dot, e.g. "F1.ABC123".
        this.produto = new ProdutoDTO(filial + "." + processoItem.getPartNumber());
        this.ativo = true;
        this.hsCode = new HsCodeDTO(processoItem.getHsCode());
        this.partnumber = processoItem.getPartNumber();
        this.quantidade = processoItem.getQtdeItemInvoice();
        this.preco = processoItem.getValorUnitFobItemInvoice();
        this.ordem = sequencial;
        this.pesoLiquidoUnitario = processoItem.getPesoLiqUnitItemInvoice();
        this.pesoBruto = processoItem.getPesoBruto();
        this.fator = 0.0;
        // Unlike pedidoItemChave, this keeps the sequence unpadded, so item 3 gives "3".
        this.itemPedido = String.valueOf(processoItem.getSeqItemOrdem());
        this.pedidoCompraNumero = processoItem.getNumOrdem();
        this.numInvoice = processoItem.getNumInvoice();
    }
}
