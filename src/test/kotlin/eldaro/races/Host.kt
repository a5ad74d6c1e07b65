/*
 * Runs the host program in a child JVM on this JVM's classpath, writes the script lines to its
 * standard input and returns everything it printed, which the two assertion helpers then search
 * for substrings.
 */
package eldaro.races

import java.io.File
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertTrue

/** Runs the README's host on [lines] in a fresh JVM, on [world], and returns what it printed. */
fun host(vararg lines: String, world: File = Files.createTempDirectory("world").toFile()): String {
    val process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "-cp", System.getProperty("java.class.path"),
        "launch.LauncherKt", world.path
    ).redirectError(ProcessBuilder.Redirect.INHERIT).start()
    // Closing standard input ends the host's read loop, after which it saves the world and exits,
    // so readText below can finish.
    process.outputStream.bufferedWriter().use { it.write(lines.joinToString("\n", postfix = "\n")) }
    return process.inputStream.bufferedReader().readText().also { process.waitFor() }
}

fun assertPrinted(output: String, vararg expected: String) =
    expected.forEach { assertTrue(it in output, "expected \"$it\" in:\n$output") }

fun assertNotPrinted(output: String, vararg unexpected: String) =
    unexpected.forEach { assertTrue(it !in output, "did not expect \"$it\" in:\n$output") }
