/*
 * Holds a single chave string as a keyed reference; Lombok supplies the builder, getters, setters
 * and both constructors.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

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
public class FormaPagamentoDTO {
	private String chave;
}
