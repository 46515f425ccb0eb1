/*
 * One container line of a process, holding its number and type, made by the Lombok constructors or
 * copied from a model Container.
 */
package br.newtech.integracao.middleware.dto.narwal.ProcessoImp;

import br.newtech.integracao.middleware.model.Container;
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
public class ProcessoContainerDTO {
    private String numero;
    private String tipoContainer;

    /**
     * Copies the model's container identifier into numero along with its type; a null container
     * throws NullPointerException.
     */
    public ProcessoContainerDTO(Container container) {
        this.numero = container.getContainer();
        this.tipoContainer = container.getTipoContainer();
    }
}
