/*
 * Runs once after the context is up. It checks the database and import settings and logs them with
 * the password masked. It then loads the interface id and the company-to-API-key mapping from the
 * database, copies everything into the static VariavelGlobal fields, and finally hands control to
 * the process service. The order matters: the globals are filled before start() runs, so the
 * service can read them.
 */
package br.newtech.integracao.middleware;

import br.newtech.integracao.middleware.repository.OifExportRepository;
import br.newtech.integracao.middleware.service.ProcessoCreateApiService;
import br.newtech.integracao.middleware.utils.VariavelGlobal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

@SpringBootApplication(exclude = { DataSourceAutoConfiguration.class })
public class NwtIntegracaoMiddlewareApplicationInit implements CommandLineRunner {

	private static final Logger log = LoggerFactory.getLogger(NwtIntegracaoMiddlewareApplicationInit.class);

	@Value("${tr-database.username}")
	private String TR_DATABASE_USERNAME;

	@Value("${tr-database.password}")
	private String TR_DATABASE_PASSWORD;

	@Value("${tr-database.tns}")
	private String TR_DATABASE_TNS;

	@Value("${id.importacao}")
	private Long ID_IMPORTACAO;

	private final ProcessoCreateApiService processoCreateApiService;

	private final OifExportRepository oifExportRepository;

	public NwtIntegracaoMiddlewareApplicationInit(ProcessoCreateApiService processoCreateApiService,
			OifExportRepository oifExportRepository) {
		super();
		this.processoCreateApiService = processoCreateApiService;
		this.oifExportRepository = oifExportRepository;
	}

	@Override
	public void run(String... args) throws Exception {

		// Missing settings are only logged; nothing here stops the run, so execution always
		// continues to the lookups below.
		if (TR_DATABASE_USERNAME == null) {
			log.error("Não foi encontrada a informação do usuário do banco de dados");
			log.error("ADICIONE A VARIAVEL DE AMBIENTE TR_DATABASE_USERNAME");
		}

		if (TR_DATABASE_PASSWORD == null) {
			log.error("Não foi encontrada a informação da senha do banco de dados");
			log.error("ADICIONE A VARIAVEL DE AMBIENTE TR_DATABASE_PASSWORD");
		}

		if (TR_DATABASE_TNS == null) {
			log.error("Não foi encontrada a informação do TNS do banco de dados");
			log.error("ADICIONE A VARIAVEL DE AMBIENTE TR_DATABASE_TNS");
		}

		// A zero import id counts as missing, the same as an absent one.
		if (ID_IMPORTACAO == null || ID_IMPORTACAO == 0) {
			log.error("Não foi encontrada a informação do ID_IMPORTACAO.");
			log.error("ADICIONE A VARIAVEL DE AMBIENTE ID_IMPORTACAO");
		}

		log.info("##### Informações encontradas!");
		log.info("##### DB_USER: {}", TR_DATABASE_USERNAME);
		// the password itself is never written to the log
		log.info("##### DB_PASS: {}", TR_DATABASE_PASSWORD == null ? null : "******");
		log.info("##### DB_TNS: {}", TR_DATABASE_TNS);

		// Both lookups run before any global is assigned; if either throws, run aborts and start()
		// is never reached.
		VariavelGlobal.ID_INTERFACE = oifExportRepository.buscaInterfaceId(ID_IMPORTACAO); 
		VariavelGlobal.EMPRESAS_API_KEY = oifExportRepository.buscaDeParaEmpresasCnpjsApiKey();

		// These copies come after the lookups, so while the repository calls run, these globals
		// still hold whatever they held before.
		VariavelGlobal.TR_DATABASE_TNS = TR_DATABASE_TNS;
		VariavelGlobal.TR_DATABASE_USERNAME = TR_DATABASE_USERNAME;
		VariavelGlobal.TR_DATABASE_PASSWORD = TR_DATABASE_PASSWORD;
		VariavelGlobal.ID_IMPORTACAO = ID_IMPORTACAO;

		// Called last, after every global above has been set.
		processoCreateApiService.start();
	}
}
