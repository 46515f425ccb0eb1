/*
 * Runs the whole Spring application end to end against a local HTTP server, started once for the
 * class, and a fresh in-memory database for each test, then checks what the server received and
 * what was written to the tables. Each test builds command-line arguments with argumentos, runs
 * and closes a context through executa, and reads the results back through the JdbcTemplate. The
 * server's recebidos list is shared by all tests, so novoBanco must run before each test, or be
 * called again by hand, to clear it.
 */
package br.newtech.integracao.middleware;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import br.newtech.integracao.middleware.model.OifExport;
import br.newtech.integracao.middleware.model.PucomexApi;
import br.newtech.integracao.middleware.repository.OifExportRepository;
import br.newtech.integracao.middleware.repository.PucomexApiRepository;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nwtapi.NwtApiStub;
import oracle.jdbc.driver.OracleDriver;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/** O programa inteiro contra os substitutos de stubs/: o H2 pelo driver substituto e a API NWT substituta. */
@ExtendWith(OutputCaptureExtension.class)
class NwtIntegracaoMiddlewareApplicationTest {

	/**
	 * The only apiKey the server accepts; the first test shows that the seeded de/para data must
	 * lead to this key for a process to be accepted.
	 */
	private static final String CHAVE = "chave-teste";

	/**
	 * Static so one server on one port serves every test; it is stopped only after all of them.
	 */
	private static NwtApiStub api;

	private String tns;
	private JdbcTemplate banco;

	@BeforeAll
	static void iniciaApi() throws Exception {
		// Port 0 lets the system pick a free port, which porta() reads back.
		api = new NwtApiStub(0, Arrays.asList(CHAVE));
	}

	@AfterAll
	static void paraApi() {
		api.parar();
	}

	@BeforeEach
	void novoBanco() {
		api.recebidos.clear();
		// A random name gives each test its own H2 database; OracleDriver runs the schema script
		// when OIF_EXPORT is missing, so each test starts from the seeded rows.
		tns = "mem:" + UUID.randomUUID();
		// Same URL the application builds from tr-database.tns, so this template sees the rows the
		// run wrote; DB_CLOSE_DELAY=-1 keeps the database alive after the context closes.
		banco = new JdbcTemplate(new SimpleDriverDataSource(new OracleDriver(), "jdbc:oracle:thin:@" + tns, "nwt", "nwt"));
	}

	/** as configuracoes de um banco novo e da API substituta; "chave=valor" troca uma, "chave" sozinha a tira */
	private String[] argumentos(String... trocas) {
		// Insertion order keeps the defaults first; a later put with the same key replaces the
		// default value.
		Map<String, String> valores = new LinkedHashMap<>();
		valores.put("tr-database.username", "nwt");
		valores.put("tr-database.password", "nwt");
		valores.put("tr-database.tns", tns);
		valores.put("id.importacao", "1");
		valores.put("nwt.api.url", "http://127.0.0.1:" + api.porta());
		for (String troca : trocas) {
			// Limit 2 keeps any further '=' inside the value; "id.importacao" alone gives one
			// part, so its value becomes null.
			String[] chaveValor = troca.split("=", 2);
			valores.put(chaveValor[0], chaveValor.length > 1 ? chaveValor[1] : null);
		}
		// Null values are dropped here, so a key passed alone produces no --key argument at all.
		return valores.entrySet().stream().filter(e -> e.getValue() != null)
				.map(e -> "--" + e.getKey() + "=" + e.getValue()).toArray(String[]::new);
	}

	/** a mesma execucao que o main faz, fechando o contexto ao fim */
	private void executa(String... trocas) {
		// Closing right away releases the context before the assertions and the next test.
		SpringApplication.run(NwtIntegracaoMiddlewareApplicationInit.class, argumentos(trocas)).close();
	}

	private Integer status(long idTransacao) {
		// Throws if the transaction has no row or more than one.
		return banco.queryForObject("select status from oif_export where id_transacao = ?", Integer.class, idTransacao);
	}

	/** o que a procedure io_informa_sucesso_erro registrou: id_interface/sucessos/erros */
	private List<String> quantidades() {
		// Each row reads as interface/sucessos/erros, e.g. "900/1/1" for one accepted and one
		// refused process.
		return banco.queryForList("select id_interface || '/' || qtde_sucesso || '/' || qtde_erro from io_sucesso_erro", String.class);
	}

	private List<String> historico() {
		// Ordered by id_historico, so rows come out in the order they were written.
		return banco.queryForList("select id_importacao || '/' || id_interface || '/' || chave1 || '/' || chave2 || '/' || chave3"
				+ " || '/' || chave4 from io_historico_interface_saida order by id_historico", String.class);
	}

	private List<String> textos(JsonNode lista, String campo) {
		List<String> textos = new ArrayList<>();
		// Takes one field from each element of a JSON array; an element without the field fails
		// with a NullPointerException.
		lista.forEach(n -> textos.add(n.get(campo).asText()));
		return textos;
	}

	@Test
	void exportaOsProcessosPendentesComAChaveDoDePara() {
		executa();

		assertThat(api.recebidos).hasSize(2).allMatch(r -> r.getKey().equals(CHAVE));
		JsonNode aceito = api.recebidos.get(0).getValue();
		assertThat(aceito.get("numeroBl").asText()).isEqualTo("BL-001");
		assertThat(textos(aceito.get("itensProcesso"), "chave")).containsExactly("FIL01.PO-500.1", "FIL01.PO-501.2");
		JsonNode invoices = aceito.get("invoicesProcesso");
		assertThat(textos(invoices, "numero")).containsExactly("INV-1", "INV-2");
		assertThat(invoices.get(0).get("chaveItens").toString()).isEqualTo("[\"FIL01.PO-500.1\"]");
		assertThat(invoices.get(1).get("chaveItens").toString()).isEqualTo("[\"FIL01.PO-501.2\"]");
		assertThat(textos(aceito.get("processoContainers"), "numero")).containsExactly("MSCU1234567");

		// Only the accepted transaction 101 moves to status 2.
		assertThat(status(101)).isEqualTo(2);
		assertThat(quantidades()).containsExactly("900/1/1");
	}

	@Test
	void registraOsProcessosRecusadosPelaApiESemApiKey() {
		executa();

		assertThat(historico()).containsExactly("1/900/E/IMP-002/-/Processo sem numeroBl");
		assertThat(status(102)).isEqualTo(1);
		assertThat(quantidades()).containsExactly("900/1/1");

		// Resets both the database and the received list before the second run.
		novoBanco();
		// Changing the CNPJ column makes the apiKey lookup fail, so nothing is sent and both
		// processes count as errors, giving "900/0/2".
		banco.update("update sfw_dp_valores set de_01 = '11111111000111'");
		executa();

		assertThat(api.recebidos).isEmpty();
		String semChave = "-/Não foi possível encontrar uma apiKey para o CNPJ 99999999000199";
		assertThat(historico()).containsExactly("1/900/E/IMP-001/" + semChave, "1/900/E/IMP-002/" + semChave);
		assertThat(status(101)).isEqualTo(1);
		assertThat(quantidades()).containsExactly("900/0/2");

		novoBanco();
		// No handler is registered under /sem-api, so the server answers 404 with its own HTML
		// body, which is recorded as the error.
		executa("nwt.api.url=http://127.0.0.1:" + api.porta() + "/sem-api");

		String semJson = "-/404 Not Found: \"<h1>404 Not Found</h1>No context found for request\"";
		assertThat(historico()).containsExactly("1/900/E/IMP-001/" + semJson, "1/900/E/IMP-002/" + semJson);
		assertThat(quantidades()).containsExactly("900/0/2");
	}

	@Test
	void cortaAMensagemDeErroEm245Caracteres() {
		String chaveDesconhecida = String.join("", Collections.nCopies(300, "x"));
		banco.update("update sfw_dp_valores set de_02 = ?", chaveDesconhecida);
		executa();

		// "apiKey invalida: " has 17 characters, so the 317-character message is cut to its first
		// 245.
		String mensagem = ("apiKey invalida: " + chaveDesconhecida).substring(0, 245);
		assertThat(banco.queryForList("select chave4 from io_historico_interface_saida", String.class))
				.containsExactly(mensagem, mensagem);
	}

	@Test
	void semProcessoPendenteNadaEEnviado(CapturedOutput saida) {
		// Status 2 marks every transaction as done, so none is pending.
		banco.update("update oif_export set status = 2");
		executa();

		assertThat(api.recebidos).isEmpty();
		assertThat(quantidades()).isEmpty();
		assertThat(saida).contains("Não foi encontrado nenhum evento 9000 na OIF_EXPORT");
	}

	@Test
	void inicioTerminaSemImportacaoOuSemDePara() throws Exception {
		// Dropping id.importacao fails startup; the log file is then located through the timestamp
		// system property.
		assertThatThrownBy(() -> NwtIntegracaoMiddlewareApplication.main(argumentos("id.importacao")))
				.hasRootCauseMessage("Não foi possível encontrar o ID_INTERFACE para o ID_IMPORTACAO");
		byte[] log = Files.readAllBytes(Paths.get("logs", "nwt-integracao-middleware-" + System.getProperty("timestamp") + ".log"));
		assertThat(new String(log, StandardCharsets.UTF_8)).contains("ADICIONE A VARIAVEL DE AMBIENTE ID_IMPORTACAO");

		// With the de/para rows gone, startup fails on the missing NWT_ORG_API entry.
		banco.update("delete from sfw_dp_valores");
		assertThatThrownBy(() -> executa()).hasRootCauseMessage("Não foi possível encontrar o DE/PARA 'NWT_ORG_API'");
	}

	@Test
	void comProxyAsChamadasPassamPeloProxyEOsCabecalhosSaoLogados(CapturedOutput saida) {
		// The .invalid host cannot resolve, so the two received calls show the requests went
		// through the proxy at the server's port.
		executa("nwt.api.url=http://nwt-api.invalid", "tr-proxy.enabled=true", "tr-proxy.url=127.0.0.1",
				"tr-proxy.port=" + api.porta());

		assertThat(api.recebidos).hasSize(2);
		assertThat(status(101)).isEqualTo(2);
		assertThat(saida).contains("Log the HTTP request header", "Log the HTTP response header");
	}

	@Test
	void consultasEGravacaoQueAExecucaoNaoFaz() {
		// The context stays open so the repositories can be called directly after the run.
		try (ConfigurableApplicationContext contexto = SpringApplication.run(NwtIntegracaoMiddlewareApplicationInit.class, argumentos())) {
			// The run already set 101 to status 2, so only 102 and the new 103 are expected back.
			banco.update("insert into oif_export (id_evento, id_transacao, status) values (9000, 103, 4)");
			assertThat(contexto.getBean(OifExportRepository.class).getDadosOifPorEvento(9000))
					.extracting(OifExport::getIdTransacao).containsExactlyInAnyOrder(102, 103);

			// 300 characters; insertHistoricoInterfaceSaida stores them in chave1 cut to 249,
			// leaving chave2 null.
			String erro = String.join("", Collections.nCopies(300, "e"));
			assertThat(contexto.getBean(OifExportRepository.class).insertHistoricoInterfaceSaida(1L, "900", erro)).isTrue();
			assertThat(banco.queryForList("select chave1 from io_historico_interface_saida where chave2 is null", String.class))
					.containsExactly(erro.substring(0, 249));

			assertThat(contexto.getBean(PucomexApiRepository.class).getPucomexApiQuery())
					.extracting(PucomexApi::getPartNumber, PucomexApi::getIdTransacao).containsExactly(tuple("PN-100", 101L));
		}
	}
}
