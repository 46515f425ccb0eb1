/*
 * Currency reference with code, key, description and symbol, using Lombok accessors, a builder and
 * empty and full constructors.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class MoedaDTO {
    private Long codigoMoeda;
    private String chave;
    private String descricao;
    private String simbolo;

    /**
     * Sets only the key, so the code, description and symbol stay null.
     */
    public MoedaDTO(final String chave) {
        this.chave = chave;
    }
}
