/*
 * Reads every row of the VW_NWTMID_PUCOMEX_API view and maps each one to a PucomexApi through
 * PucomexApiMapper. There is no filter or parameter, so each call returns the whole view as one
 * list.
 */
package br.newtech.integracao.middleware.repository;

import br.newtech.integracao.middleware.mapper.PucomexApiMapper;
import br.newtech.integracao.middleware.model.PucomexApi;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class PucomexApiRepository {

    private final static Logger log = LoggerFactory.getLogger(PucomexApiRepository.class);
    private final JdbcTemplate jdbcTemplate;

    public PucomexApiRepository(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    private String pucomexApiQuery() {
        return "SELECT * FROM VW_NWTMID_PUCOMEX_API";
    }



    public List<PucomexApi> getPucomexApiQuery() {
        String query = pucomexApiQuery();
        return jdbcTemplate.query(query, new PucomexApiMapper().containerPucomexApi);
    }

}
