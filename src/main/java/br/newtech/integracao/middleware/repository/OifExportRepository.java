/*
 * Reads and updates integration control tables through Spring JDBC, using the plain JdbcTemplate
 * for reads and the named-parameter template for writes and the procedure call. Rows of oif_export
 * for one event are mapped into OifExport objects, and each one's status can then be rewritten by
 * transaction id. An import id is resolved to its interface id, which feeds the call that reports
 * success and error counts. The two history inserts store truncated error text keyed by import and
 * interface. Write methods report failure as false, while the two lookups throw a generic
 * Exception.
 */
package br.newtech.integracao.middleware.repository;

import br.newtech.integracao.middleware.mapper.DeParaMapper;
import br.newtech.integracao.middleware.model.OifExport;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class OifExportRepository {

    private static final Logger log = LoggerFactory.getLogger(OifExportRepository.class);

    private final JdbcTemplate jdbcTemplate;
    private final NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    public OifExportRepository(JdbcTemplate jdbcTemplate, NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
    }

    /**
     * The event id is joined into the SQL text, so a null id gives "id_evento = null", which SQL
     * never treats as true, and the read returns an empty list.
     */
    private String querySelectOifExport(Integer idEvento) {
        return "select * from oif_export where id_evento = " + idEvento + " and status in (1,4)";
    }

    private String queryUpdateOifExport() {
        return "update oif_export set status = :STATUS where id_transacao = :ID_TRANSACAO";
    }

    /**
     * Each row is built field by field; getInt yields 0 when a numeric column is SQL NULL, so a
     * missing partner or key reads as 0 and not null.
     */
    public List<OifExport> getDadosOifPorEvento(Integer idEvento) {
        String query = querySelectOifExport(idEvento);
        log.info(query);
        return jdbcTemplate.query(query, new RowMapper<OifExport>() {
            @Override
            public OifExport mapRow(ResultSet rs, int rowNum) throws SQLException {
                return OifExport.builder()
                        .idEvento(rs.getInt("ID_EVENTO"))
                        .idTransacao(rs.getInt("ID_TRANSACAO"))
                        .idParceiro(rs.getInt("ID_PARCEIRO"))
                        .tipoTransacao(rs.getInt("TIPO_TRANSACAO"))
                        .status(rs.getInt("STATUS"))
                        .pkNumber01(rs.getInt("PK_NUMBER_01"))
                        .pkNumber02(rs.getInt("PK_NUMBER_02"))
                        .pkVc201(rs.getString("PK_VC2_01"))
                        .codSistema(rs.getInt("COD_SISTEMA"))
                        .username(rs.getString("USERNAME"))
                        .build();
            }
        });
    }

    /**
     * Returns true whenever the statement runs without throwing, even if no row has that
     * transaction id, since the update count is not checked. Any exception is printed and turned
     * into false.
     */
    public Boolean updateOifExport(Integer status, Long idTransacao) {
        String query = queryUpdateOifExport();
        log.info(query);
        log.info("STATUS: {}", status);
        log.info("ID_TRANSACAO: {}", idTransacao);
        try {
            SqlParameterSource params = new MapSqlParameterSource()
                    .addValue("STATUS", status)
                    .addValue("ID_TRANSACAO", idTransacao);

            namedParameterJdbcTemplate.update(query, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * queryForMap expects exactly one row, so zero rows or several matching rows throw inside the
     * try. Those errors, a failed cast of ID_INTERFACE to String and an empty map all end at the
     * same generic Exception below. A row with a null ID_INTERFACE returns null without throwing.
     */
    public String buscaInterfaceId(Long idImportacao) throws Exception {
        String query = "SELECT s.id_interface " +
                "FROM io_importacoes_previstas ip, io_schedule s " +
                "WHERE s.id_schedule = ip.id_schedule " +
                "AND ip.status = 'E' " +
                "AND ip.id_importacao = " + idImportacao;
        log.info(query);
        try {
            log.info("Tentando buscar o ID_INTERFACE para o ID_IMPORTACAO: {}", idImportacao);
            Map<String, Object> rows = jdbcTemplate.queryForMap(query);
            if (!rows.isEmpty()) {
                return (String) rows.get("ID_INTERFACE");
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            e.printStackTrace();
        }
        log.error("Não foi possível encontrar o ID_INTERFACE para o ID_IMPORTACAO = {}", idImportacao);
        throw new Exception("Não foi possível encontrar o ID_INTERFACE para o ID_IMPORTACAO");
    }

    /**
     * Reads the cnpj and api_key pairs of the 'NWT_ORG_API' group through DeParaMapper's
     * extractor. An empty or null result, or any query failure, ends in the thrown Exception, so
     * callers never receive an empty map.
     */
    public Map<String, String> buscaDeParaEmpresasCnpjsApiKey() throws Exception {
        try {
            log.info("Buscando informações de CNPJ e API no DE/PARA 'NWT_ORG_API'");
            Map<String, String> rows = jdbcTemplate.query("SELECT d2.de_01 AS cnpj, d2.de_02 AS api_key " +
                            "FROM sfw_dp_grupo         d, sfw_dp_valores       d2 " +
                            "WHERE d.id_grupo = d2.id_grupo " +
                            "AND nome_grupo = 'NWT_ORG_API'",
                    new DeParaMapper().containerDePara);
            if (!rows.isEmpty()) {
                return rows;
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            e.printStackTrace();
        }
        log.error("Não foi possível encontrar o DE/PARA 'NWT_ORG_API'");
        throw new Exception("Não foi possível encontrar o DE/PARA 'NWT_ORG_API'");
    }

    /**
     * The interface id is looked up twice, once for the log line and once for the parameter, so
     * each call runs the lookup query two times. A failed lookup throws inside the try, skips the
     * procedure call and yields false.
     */
    public Boolean informaQtdeRegistroImportacao(Long idImportacao, Integer qtdeSucesso, Integer qtdeErro) {
        String query = "call io_informa_sucesso_erro(:ID_INTERFACE, :QTDE_SUCESSO, :QTDE_ERRO)";
        try {
            log.info(query);
            log.info("ID_INTERFACE: {}", buscaInterfaceId(idImportacao));
            log.info("QTDE SUCESSO: {}", qtdeSucesso);
            log.info("QTDE ERRO: {}", qtdeErro);
            SqlParameterSource params = new MapSqlParameterSource()
                    .addValue("ID_INTERFACE", buscaInterfaceId(idImportacao))
                    .addValue("QTDE_SUCESSO", qtdeSucesso)
                    .addValue("QTDE_ERRO", qtdeErro);
            namedParameterJdbcTemplate.update(query, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each of the four texts is cut to at most 249 characters: a 300-character message keeps its
     * first 249, and a 100-character one is stored whole. A null text throws when its length is
     * read, which is caught and returns false.
     */
    public Boolean insertHistoricoInterfaceSaida(Long idImportacao, String idInterface, String erro, String erro1, String erro2, String erro3) {
        log.info("Inserindo erro na tabela historico_interface_saida");
        try {
            SqlParameterSource params = new MapSqlParameterSource()
                    .addValue("ID_IMPORTACAO", idImportacao)
                    .addValue("ID_INTERFACE", idInterface)
                    .addValue("ERRO", erro.substring(0, erro.length() > 249 ? 249 : erro.length()))
                    .addValue("ERRO1", erro1.substring(0, erro1.length() > 249 ? 249 : erro1.length()))
                    .addValue("ERRO2", erro2.substring(0, erro2.length() > 249 ? 249 : erro2.length()))
                    .addValue("ERRO3", erro3.substring(0, erro3.length() > 249 ? 249 : erro3.length()));

            // The sequence's NEXTVAL supplies ID_HISTORICO, and the four error texts go into
            // CHAVE1 to CHAVE4 in order.
            namedParameterJdbcTemplate.update(" insert into io_historico_interface_saida " +
                            "   (ID_HISTORICO, " +
                            "     ID_IMPORTACAO, " +
                            "     ID_INTERFACE, " +
                            "     CHAVE1, " +
                            "    CHAVE2, " +
                            "    CHAVE3, " +
                            "    CHAVE4) " +
                            "  values " +
                            "    (IO_SEQ_HISTORICO_SAIDA.NEXTVAL, " +
                            "     :ID_IMPORTACAO, " +
                            "     :ID_INTERFACE, " +
                            "     :ERRO, " +
                            "     :ERRO1, " +
                            "     :ERRO2, " +
                            "     :ERRO3 )"
                    , params);
            return true;
        } catch (Exception e) {
            log.error("ERRO ao INSERIR historico_interface_saida....");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Single-message form of the insert above, filling only CHAVE1. It applies the same
     * 249-character cut and the same false-on-failure result.
     */
    public Boolean insertHistoricoInterfaceSaida(Long idImportacao, String idInterface, String erro) {
        log.info("Inserindo erro na tabela historico_interface_saida");
        try {
            int erroLength = erro.length();
            SqlParameterSource params = new MapSqlParameterSource()
                    .addValue("ID_IMPORTACAO", idImportacao)
                    .addValue("ID_INTERFACE", idInterface)
                    .addValue("ERRO", erro.substring(0, erroLength > 249 ? 249 : erroLength));

            namedParameterJdbcTemplate.update(" insert into io_historico_interface_saida " +
                            "   (ID_HISTORICO, " +
                            "     ID_IMPORTACAO, " +
                            "     ID_INTERFACE, " +
                            "     CHAVE1 ) " +
                            "  values " +
                            "    (IO_SEQ_HISTORICO_SAIDA.NEXTVAL, " +
                            "     :ID_IMPORTACAO, " +
                            "     :ID_INTERFACE, " +
                            "     :ERRO )"
                    , params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
