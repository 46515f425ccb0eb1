/*
 * Starts the Spring Boot application by stamping a launch-time system property and then booting
 * the context from the init class, whose own annotations and startup runner drive configuration.
 */
package br.newtech.integracao.middleware;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableAsync;

@SpringBootApplication(exclude = { DataSourceAutoConfiguration.class })
@EnableAsync
@EnableFeignClients
public class NwtIntegracaoMiddlewareApplication {

	public static void main(String[] args) {		
		// Set before the context starts, so anything resolving the timestamp property during
		// startup sees it; the pattern yields fourteen digits: year, month, day, hour, minute and
		// second run together.
		System.setProperty("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
		SpringApplication.run(NwtIntegracaoMiddlewareApplicationInit.class, args);
	}
}
