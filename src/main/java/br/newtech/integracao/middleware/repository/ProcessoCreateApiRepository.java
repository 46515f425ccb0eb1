/*
 * Reads process data from four database views and maps each row set through
 * ProcessoCreateApiMapper. The header view is read whole with no filter. Items, invoices and
 * containers are each filtered by a process number bound to the single placeholder, so they can be
 * fetched for one header at a time. Each call builds a new mapper instance and returns one list
 * per query.
 */
package br.newtech.integracao.middleware.repository;

import br.newtech.integracao.middleware.mapper.ProcessoCreateApiMapper;
import br.newtech.integracao.middleware.model.Container;
import br.newtech.integracao.middleware.model.Invoice;
import br.newtech.integracao.middleware.model.ProcessoHeader;
import br.newtech.integracao.middleware.model.ProcessoItem;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ProcessoCreateApiRepository {

    private final static Logger log = LoggerFactory.getLogger(ProcessoCreateApiRepository.class);
    private final JdbcTemplate jdbcTemplate;

    public ProcessoCreateApiRepository(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    private String processoHeaderApiQuery() {
        return "SELECT * FROM VW_NWTINT_EX_PROCESSO";
    }

    private String processoItemApiQuery() {
        return "SELECT * FROM VW_NWTINT_EX_PROCESSO_ITEM  where num_processo = ?";
    }

    private String invoiceApiQuery() {
        return "SELECT * FROM VW_NWTINT_EX_INVOICE  where num_processo = ?";
    }

    private String containersApiQuery() {
        return "SELECT * FROM VW_NWTINT_EX_CONTAINER where num_processo = ?";
    }

    /**
     * Reads every header row with no filter, so the result grows with the whole view.
     */
    public List<ProcessoHeader> getProcessoHeaderApiQuery() {
        String query = processoHeaderApiQuery();
        return jdbcTemplate.query(query, new ProcessoCreateApiMapper().containerProcessoHeaderCreateApi);
    }

    /**
     * numProcesso is bound as the only positional parameter. A value that matches no row gives an
     * empty list.
     */
    public List<ProcessoItem> getProcessoItemApiQuery(String numProcesso) {
        String query = processoItemApiQuery();
        return jdbcTemplate.query(query, new ProcessoCreateApiMapper().containerProcessoItemCreateApi, numProcesso);
    }

    public List<Invoice> getInvoiceApiQuery(String numProcesso) {
        String query = invoiceApiQuery();
        return jdbcTemplate.query(query, new ProcessoCreateApiMapper().containerInvoiceCreateApi, numProcesso);
    }

    public List<Container> getContainersApiQuery(String numProcesso) {
        String query = containersApiQuery();
        return jdbcTemplate.query(query, new ProcessoCreateApiMapper().containerProcessoContainerCreateApi, numProcesso);
    }
}
