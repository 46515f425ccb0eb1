/*
 * Reads result rows into PucomexApi records through the containerPucomexApi extractor, which
 * copies each named column and returns one record per row in row order, or an empty list when
 * there are no rows. The RowMapper method returns null, so mapping row by row through this class
 * yields no records.
 */
package br.newtech.integracao.middleware.mapper;

import br.newtech.integracao.middleware.model.PucomexApi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

public class PucomexApiMapper implements RowMapper<PucomexApi> {

    public ResultSetExtractor<List<PucomexApi>> containerPucomexApi = (ResultSet rs) -> {
        List<PucomexApi> pucomexApi = new ArrayList<>();

        while (rs.next()) {
            PucomexApi item = new PucomexApi();

            item.setCnpj(rs.getString("cnpj"));
            item.setCnpjraiz(rs.getString("cnpjraiz"));
            item.setModalidade(rs.getString("modalidade"));
            item.setPartNumber(rs.getString("part_number"));
            item.setCodigo(rs.getString("codigo"));
            item.setVersao(rs.getString("versao"));
            item.setErros(rs.getString("erros"));
            item.setCodigoRetorno(rs.getString("codigo_retorno"));
            item.setSituacao(rs.getString("situacao"));
            // data_envio is kept as the raw string with no date parsing, so whatever format the
            // column holds passes through.
            item.setDataEnvio(rs.getString("data_envio"));
            item.setResultadoProcessamento(rs.getString("resultado_processamento"));
            item.setComentarios(rs.getString("comentarios"));
            // getLong yields 0 when id_transacao is SQL NULL, so a zero here may mean the value is
            // absent.
            item.setIdTransacao(rs.getLong("id_transacao"));

            pucomexApi.add(item);
        }
        return pucomexApi;
    };

    @Override
    public PucomexApi mapRow(ResultSet rs, int rowNum) throws SQLException {
        return null;
    }
}
