/*
 * Turns query rows into a lookup from cnpj to api_key through the containerDePara extractor; the
 * row-mapper method returns null and takes no part in that lookup.
 */
package br.newtech.integracao.middleware.mapper;

import br.newtech.integracao.middleware.model.DePara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

public class DeParaMapper implements RowMapper<DePara> {

    public ResultSetExtractor<HashMap<String, String>> containerDePara = (ResultSet rs) -> {
        HashMap<String, String> empresaCnpjApiKey = new HashMap<>();

        // Rows sharing a cnpj overwrite earlier entries, so the last row's api_key wins; an empty
        // result gives an empty map.
        while (rs.next()) {
            empresaCnpjApiKey.put(rs.getString("cnpj"), rs.getString("api_key"));
        }

        return empresaCnpjApiKey;
    };

    @Override
    public DePara mapRow(ResultSet rs, int rowNum) throws SQLException {
        return null;
    }
}
