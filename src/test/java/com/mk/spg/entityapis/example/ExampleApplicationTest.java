/*
 * Drives the generated book endpoints through MockMvc, posting JSON to the process route and form
 * fields to the add route. Each test runs in a transaction that is rolled back afterwards, so
 * every test starts from the same four saved books. Assertions check either the returned JSON or
 * the table as reread through BookService.
 */
package com.mk.spg.entityapis.example;

import com.mk.spg.commonutils.exception.ServiceException;
import com.mk.spg.commonutils.spginternal.SpgActionCenter;
import com.mk.spg.entityapis.config.SpgEntityApisConfig;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.bean.override.mockito.MockReset;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.notNullValue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ExampleApplicationTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private BookService bookService;

    /**
     * Reset is off because load is called only once, while the context starts; a reset after each
     * test could erase that call before the verifying test runs.
     */
    @MockitoSpyBean(reset = MockReset.NONE)
    private SpgActionCenter actionCenter;

    /**
     * Runs inside each test's transaction, so these rows are rolled back and saved again for every
     * test.
     */
    @BeforeEach
    void saveBooks() {
        bookService.saveBatch(List.of(book("Dune", 412), book("Emma", 100), book("Ulysses", 730), book("Dracula", 300)));
    }

    @Test
    void loadsTheModuleIntoTheActionCenterAtStartUp() {
        verify(actionCenter).load(argThat(signal -> SpgEntityApisConfig.SPG_NAME.equals(signal.name())));
    }

    @Test
    void queriesOrGroupsOfAndConditionsInOrder() throws Exception {
        // The outer list is ORed and the inner lists are ANDed. Dune (has D, 412>350) and Emma
        // (100<=100) match, Dracula fails 300>350, and Ulysses has no D. Descending order then
        // gives Dune, Emma.
        process("{'type':'query','conditions':[[{'field':'title','action':'like','param':'D'},{'field':'pageCount','action':'gt','param':350}],"
                + "[{'field':'pageCount','action':'le','param':100}]],'orderBy':{'field':'pageCount','order':'desc'}}")
                .andExpect(jsonPath("$.data[*].title", contains("Dune", "Emma")));
    }

    @Test
    void queriesOnePage() throws Exception {
        // Ascending order is Emma 100, Dracula 300, Dune 412, Ulysses 730; page 2 of size 3 holds
        // only the fourth row, while total still counts all 4.
        process("{'type':'query','conditions':[],'current':2,'pageSize':3,'orderBy':{'field':'pageCount','order':'asc'}}")
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.records[*].title", contains("Ulysses")));
    }

    @Test
    void updatesTheMatchingRows() throws Exception {
        // Only Emma changes, from 100 to 120.
        process("{'type':'update','conditions':[[{'field':'title','action':'e','param':'Emma'}]],'updates':[{'field':'pageCount','newValue':120}]}")
                .andExpect(status().isOk());
        assertThat(bookService.list()).extracting(Book::getPageCount).containsExactlyInAnyOrder(412, 120, 730, 300);
    }

    @Test
    void deletesTheMatchingRows() throws Exception {
        // Emma (100) and Dracula (300) fall below 350 and are removed.
        process("{'type':'delete','conditions':[[{'field':'pageCount','action':'lt','param':350}]]}")
                .andExpect(status().isOk());
        assertThat(bookService.list()).extracting(Book::getTitle).containsExactlyInAnyOrder("Dune", "Ulysses");
    }

    @Test
    void addsBooksWithNewIds() throws Exception {
        mvc.perform(post("/api/book/general/add").param("title", "Emma").param("pageCount", "474")).andExpect(status().isOk());
        mvc.perform(post("/api/book/general/add").param("title", "Ivanhoe").param("pageCount", "544")).andExpect(status().isOk());
        // The range 470 to 700 excludes every seeded book, so only the two added rows match, and
        // the non-null ids show that each insert was given one.
        process("{'type':'query','conditions':[[{'field':'pageCount','action':'gt','param':470},{'field':'pageCount','action':'lt','param':700}]]}")
                .andExpect(jsonPath("$.data[*].title", contains("Emma", "Ivanhoe")))
                .andExpect(jsonPath("$.data[*].id", everyItem(notNullValue())));
    }

    @Test
    void refusesMalformedQueries() throws Exception {
        // An empty type gives a 400 response rather than a thrown ServiceException, so it is
        // checked by status.
        process("{'type':'','conditions':[]}").andExpect(status().isBadRequest());
        // Each later body breaks one rule and expects its own code: an unknown type, a between
        // with no param, an update without updates, and an unknown field in conditions, updates or
        // orderBy.
        assertRefused("{'type':'count','conditions':[]}", 1);
        assertRefused("{'type':'query','conditions':[[{'field':'title','action':'between'}]]}", 2);
        assertRefused("{'type':'update','conditions':[]}", 3);
        assertRefused("{'type':'query','conditions':[[{'field':'author','action':'isNull'}]]}", 5);
        assertRefused("{'type':'update','conditions':[],'updates':[{'field':'author','newValue':'X'}]}", 6);
        assertRefused("{'type':'query','conditions':[],'orderBy':{'field':'author','order':'asc'}}", 7);
    }

    private void assertRefused(String body, int code) {
        // MockMvc rethrows the handler's exception wrapped, so the root cause is taken before its
        // type and exact message are checked.
        assertThatThrownBy(() -> process(body)).rootCause()
                .isInstanceOf(ServiceException.class)
                .hasMessage("参数格式错误（code=" + code + "）");
    }

    private ResultActions process(String body) throws Exception {
        // Single quotes become double quotes so bodies need no escaping; a value containing an
        // apostrophe would be altered.
        return mvc.perform(post("/api/book/general/process")
                .contentType(MediaType.APPLICATION_JSON)
                .content(body.replace('\'', '"')));
    }

    private static Book book(String title, int pageCount) {
        Book book = new Book();
        book.setTitle(title);
        book.setPageCount(pageCount);
        return book;
    }
}
