/*
 * Product reference carrying only a key, with Lombok accessors, builder and constructors.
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
public class ProdutoDTO {
    private String chave;
}
