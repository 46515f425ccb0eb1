/*
 * Converts JDBC result sets into the model objects for a process: headers, their items, invoices
 * and containers. Each public field is a ResultSetExtractor lambda that walks every row with
 * rs.next(), copies named columns into a new model object and returns the list in row order, empty
 * when there are no rows. The extractors share only the date formatter, so each can be handed to a
 * query call on its own and in any order. Column names must match the query's select aliases, or
 * the getter throws SQLException.
 */
package br.newtech.integracao.middleware.mapper;

import br.newtech.integracao.middleware.model.Container;
import br.newtech.integracao.middleware.model.Invoice;
import br.newtech.integracao.middleware.model.ProcessoHeader;
import br.newtech.integracao.middleware.model.ProcessoItem;

import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.ResultSetExtractor;

public class ProcessoCreateApiMapper {

    /**
     * Shared by the extractors; DateTimeFormatter is immutable, so the lambdas can reuse it across
     * calls.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Builds one ProcessoHeader per row; the cnpj is not read from the row, and both dates go
     * through the shared formatter.
     */
    public ResultSetExtractor<List<ProcessoHeader>> containerProcessoHeaderCreateApi = (ResultSet rs) -> {

        List<ProcessoHeader> processoHeaders = new ArrayList<>();

        while (rs.next()) {

            ProcessoHeader processoHeader = new ProcessoHeader();

            // Every header gets this same fixed CNPJ, whatever the row holds.
            processoHeader.setCnpj("99999999000199");
            processoHeader.setNumProcesso(rs.getString("num_processo"));
            // data_invoice must be non-null text in yyyy-MM-dd form; null throws
            // NullPointerException and other text throws DateTimeParseException, either of which
            // aborts the whole extraction.
            processoHeader.setDataInvoice(LocalDate.parse(rs.getString("data_invoice"), formatter));
            processoHeader.setSequencialParceiro(rs.getString("sequencial_parceiro"));
            processoHeader.setCondPagtoComercial(rs.getString("cond_pagto_comercial"));
            processoHeader.setCondPagtoFiscal(rs.getString("cond_pagto_fiscal"));
            processoHeader.setCodMoedaInvoice(rs.getString("cod_moeda_invoice"));
            processoHeader.setIncoterm(rs.getString("incoterm"));
            // getDouble returns 0.0 for SQL NULL, so a missing package count and a real zero look
            // the same; the same holds for peso_bruto and volume below.
            processoHeader.setQtdeEmbalagens(rs.getDouble("qtde_embalagens"));
            processoHeader.setNumeroConhecimento(rs.getString("numero_conhecimento"));
            processoHeader.setNumeroCeMaster(rs.getString("numero_conhecimento_house"));

            // Unlike data_invoice, this date is optional: a null column leaves dataConhecimento
            // unset instead of failing the parse.
            if (rs.getString("data_conhecimento") != null) {
                processoHeader.setDataConhecimento(LocalDate.parse(rs.getString("data_conhecimento"), formatter));
            }

            processoHeader.setOrigem(rs.getString("origem"));
            processoHeader.setDestino(rs.getString("destino"));
            processoHeader.setPesoBruto(rs.getDouble("peso_bruto"));
            processoHeader.setImportadorOsgt(rs.getString("importador_osgt"));
            processoHeader.setImportadorParceiro(rs.getString("importador_parceiro"));
            processoHeader.setFilialParceiro(rs.getString("filial_parceiro"));
            processoHeader.setViaTransporte(rs.getString("via_transporte"));
            processoHeader.setViaTransporteParceiro(rs.getString("via_transporte_parceiro"));
            processoHeader.setViaTransporteDescricaoParceiro(rs.getString("via_transp_descricao_parceiro"));
            processoHeader.setExportadorOsgt(rs.getString("exportador_osgt"));
            processoHeader.setFornecedorParceiro(rs.getString("fornecedor_parceiro"));
            processoHeader.setDespachante(rs.getString("despachante"));
            processoHeader.setAgenteDeCarga(rs.getString("agente_de_carga"));
            processoHeader.setVolume(rs.getDouble("volume"));
            // getLong returns 0 when id_transacao is SQL NULL.
            processoHeader.setIdTransacao(rs.getLong("id_transacao"));
            processoHeader.setEmbalagem(rs.getString("embalagem"));
            
            processoHeaders.add(processoHeader);
        }

        return processoHeaders;
    };

    /**
     * Builds one ProcessoItem per row, in the order the query returns; no dates are parsed here.
     */
    public ResultSetExtractor<List<ProcessoItem>> containerProcessoItemCreateApi = (ResultSet rs) -> {

        List<ProcessoItem> processoItems = new ArrayList<>();

        while (rs.next()) {

            ProcessoItem processoItem = new ProcessoItem();

            processoItem.setNumInvoice(rs.getString("num_invoice"));
            // getInt maps SQL NULL to 0 for both sequence numbers.
            processoItem.setSeqItemInvoice(rs.getInt("seq_item_invoice"));
            processoItem.setPartNumber(rs.getString("part_number"));
            processoItem.setNumOrdem(rs.getString("num_ordem"));
            processoItem.setSeqItemOrdem(rs.getInt("seq_item_ordem"));
            processoItem.setNcm(rs.getString("ncm"));
            processoItem.setQtdeItemInvoice(rs.getDouble("qtde_item_invoice"));
            processoItem.setValorUnitFobItemInvoice(rs.getDouble("valor_unit_fob_item_invoice"));
            processoItem.setValorUnitVmleItemInvoice(rs.getDouble("valor_unit_vmle_item_invoice"));
            processoItem.setValorTotalVmleItemInvoice(rs.getDouble("valor_total_vmle_item_invoice"));
            processoItem.setValorUnitVmleItemInvoice(rs.getDouble("valor_unit_vmle_item_invoice"));
            processoItem.setValorTotalVmcvItemInvoice(rs.getDouble("valor_total_vmcv_item_invoice"));
            processoItem.setPesoLiqUnitItemInvoice(rs.getDouble("peso_liq_unit_item_invoice"));
            processoItem.setPesoBruto(rs.getDouble("peso_bruto"));
            processoItem.setCodUnidadeMedidaItemInv(rs.getString("cod_unidade_medida_item_inv"));
            processoItem.setHsCode(rs.getString("hscode"));

            processoItems.add(processoItem);
        }

        return processoItems;
    };

    /**
     * Builds one Invoice per row; data_emissao is required, since it is parsed without a null
     * check and a null or non yyyy-MM-dd value aborts the extraction.
     */
    public ResultSetExtractor<List<Invoice>> containerInvoiceCreateApi = (ResultSet rs) -> {

        List<Invoice> invoices = new ArrayList<>();

        while (rs.next()) {

            Invoice invoice = new Invoice();

            invoice.setNumero(rs.getString("numero"));
            invoice.setDataEmissao(LocalDate.parse(rs.getString("data_emissao"), formatter));
            invoice.setFormaPagamento(rs.getString("forma_pagamento"));
            invoice.setMoeda(rs.getString("moeda"));
            invoice.setIncoterm(rs.getString("incoterm"));
            invoice.setFilialParceiro(rs.getString("filial_parceiro"));
            invoice.setFornecedorParceiro(rs.getString("fornecedor_parceiro"));
            // getBoolean returns false for SQL NULL, so a missing flag reads as not included;
            // numeric columns fall to 0.0 in the same way.
            invoice.setFreteIncluso(rs.getBoolean("frete_incluso"));
            invoice.setValorFrete(rs.getDouble("valor_frete"));
            invoice.setSeguroIncluso(rs.getBoolean("seguro_incluso"));
            invoice.setValorSeguro(rs.getDouble("valor_seguro"));
            invoice.setValorInland(rs.getDouble("valor_inland"));
            invoice.setValorOutrasDespesas(rs.getDouble("valor_outras_despesas"));
            invoice.setValorFob(rs.getDouble("valor_fob"));
            invoice.setValorInvoice(rs.getDouble("valor_invoice"));
            invoice.setTaxa(rs.getDouble("taxa"));
            
            invoices.add(invoice);
        }
        return invoices;
    };

    /**
     * Builds one Container per row from just the type and identifier columns.
     */
    public ResultSetExtractor<List<Container>> containerProcessoContainerCreateApi = (ResultSet rs) -> {

        List<Container> containers = new ArrayList<>();

        while (rs.next()) {

            Container container = new Container();

            container.setTipoContainer(rs.getString("tipo_container"));
            container.setContainer(rs.getString("container"));

            containers.add(container);
        }
        return containers;
    };
}
