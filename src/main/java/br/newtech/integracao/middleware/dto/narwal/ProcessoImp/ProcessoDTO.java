/*
 * Builds the outgoing process payload from a ProcessoHeader model. Header fields are copied
 * directly, and partner codes are wrapped in nested DTOs. The container, item and invoice lists
 * are mapped in that order. Items must exist before invoices, because each invoice takes the
 * subset of items whose invoice number matches its own.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

import br.newtech.integracao.middleware.model.ProcessoHeader;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

@AllArgsConstructor
@NoArgsConstructor
@Builder(builderClassName = "ProcessoDTOBuilder")
@Getter
@Setter
public class ProcessoDTO {
    private UUID observacao;
    private Boolean utilizaPrefixo;
    private String prefixoFilial;
    private String origem;
    private String destino;
    private FilialDTO filial;
    private ViaTransporteDTO viaTransporte;
    private FornecedorDTO fornecedor;
    private ImportadorDTO importador;
    private MoedaDTO moedaFrete;
    private BigDecimal valorFrete;
    private Double taxaFrete;
    private MoedaDTO moedaSeguro;
    private BigDecimal valorSeguro;
    private String numeroBl;
    private String numeroCeMaster;
    private BigDecimal valorSeguroCollect;
    private Double taxaSeguro;
    private Double taxaMoeda;
    private BigDecimal valorFreteCollect;
    private BigDecimal valorFreteNacional;
    private Double pesoBruto;
    private LocalDateTime dataEmbarque;
    private List<ProcessoContainerDTO> processoContainers;
    private List<ItemProcessoDTO> itensProcesso;
    private List<InvoiceDTO> invoicesProcesso;

    /**
     * Each call makes a fresh random UUID for observacao, so two DTOs built from the same header
     * differ there. The header's container, item and invoice lists must be non-null, or streaming
     * them throws NullPointerException.
     */
    public ProcessoDTO(ProcessoHeader processoHeader){
        this.observacao = UUID.randomUUID();
        this.utilizaPrefixo = true;
        this.prefixoFilial = processoHeader.getSequencialParceiro();
        this.origem = processoHeader.getOrigem();
        this.destino = processoHeader.getDestino();
        this.filial = new FilialDTO(processoHeader.getFilialParceiro());
        this.viaTransporte = new ViaTransporteDTO(processoHeader.getViaTransporteParceiro(), processoHeader.getViaTransporteDescricaoParceiro());
        this.fornecedor = new FornecedorDTO(processoHeader.getFornecedorParceiro());
        this.numeroCeMaster = processoHeader.getNumeroCeMaster();
        this.numeroBl = processoHeader.getNumeroConhecimento();
        this.importador = new ImportadorDTO(processoHeader.getImportadorParceiro());
        this.pesoBruto = processoHeader.getPesoBruto();
        // The shipping date is the moment of construction, not a value read from the header.
        this.dataEmbarque = LocalDateTime.now();
        this.processoContainers = processoHeader.getContainers().stream().map(ProcessoContainerDTO::new).collect(Collectors.toList());
        // processo itens
        AtomicInteger sequencia = new AtomicInteger();
        // Each item also receives the partner branch code and the supplier DTO built above, so
        // fornecedor must be assigned before this line runs.
        this.itensProcesso = processoHeader.getProcessoItens().stream().map(item -> new ItemProcessoDTO(item, processoHeader.getFilialParceiro(), fornecedor, sequencia.incrementAndGet())).collect(Collectors.toList());
        this.invoicesProcesso = processoHeader.getInvoice().stream().map(invoice -> {
            // Items are matched with equals on their invoice number, so an item whose number is
            // null throws NullPointerException. An item that matches no invoice appears in no
            // invoice list, but stays in itensProcesso.
            List<ItemProcessoDTO> itensProcessoFiltered = this.itensProcesso.stream().filter(item -> item.getNumInvoice().equals(invoice.getNumero())).collect(Collectors.toList());
            return new InvoiceDTO(invoice, itensProcessoFiltered);
        }).collect(Collectors.toList());
    }
}
