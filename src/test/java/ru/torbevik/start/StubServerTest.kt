/*
 * Base class for tests against the stub server. The server is started once before the subclass's
 * tests and stopped after them, and Koin is stopped after every test, so each test's application
 * can start its own.
 */
package ru.torbevik.start

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import stub.server.MyBookStubServer

/**
 * A test class against stubs/server: the server runs on a free port while the class runs (StartTestApplication
 * points the app at it), and each test's app stops its Koin at the end.
 */
abstract class StubServerTest {

    companion object {
        /**
         * Public and lateinit so subclasses can reach the running server; it is set before any
         * test method runs.
         */
        lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }
}
