/*
 * Writes Translation rows together with the Information rows attached to them, and deletes the two
 * in the reverse order. Each Information is pointed at its Translation, and translations are
 * inserted before their information, so that each back reference names a stored row. Deletion goes
 * through an InformationServiceImpl built on the same DatabaseHelper and removes information
 * before the translations that own it. DAO failures surface as DatabaseWriteAccessException, while
 * a missing word and the minimum translation count are reported as LogicErrorException.
 */
package minodex.vl.database.service;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;
import minodex.vl.database.model.Translation;
import minodex.vl.database.service.interfaces.TranslationService;

public class TranslationServiceImpl implements TranslationService {

    private DatabaseHelper helper;
    /**
     * Created in the constructor on the same helper and used only to delete information.
     */
    private InformationServiceImpl informationServiceImpl;

    public TranslationServiceImpl(DatabaseHelper helper) {
        this.helper = helper;
        informationServiceImpl = new InformationServiceImpl(helper);
    }

    /**
     * Creates a Translation of a Word
     *
     * @param translation Translation which should be created
     * @throws LogicErrorException
     * @throws DatabaseWriteAccessException
     */
    @Override
    public void createTranslation(final Translation translation) throws DatabaseWriteAccessException, LogicErrorException {
        // Checked before any write and outside the try, so it is thrown as LogicErrorException.
        if (translation.getWord() == null)
            throw new LogicErrorException("Word null");
        try {
            helper.getTranslationDao().create(translation);
            // A translation whose information collection is null gets only its own row.
            if (translation.getInformation() != null) {
                final RuntimeExceptionDao<Information, Long> informationDao = helper.getInformationDao();
                informationDao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (Information information : translation.getInformation()) {
                            // Sets the back reference before each insert, so the stored
                            // information points at the translation created just above.
                            information.setTranslation(translation);
                            informationDao.create(information);
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    /**
     * Creates multiple Translations and Information
     *
     * @param translations Translations which should be created
     * @throws DatabaseWriteAccessException
     * @throws LogicErrorException
     */
    @Override
    public void createTranslations(final Collection<Translation> translations) throws DatabaseWriteAccessException, LogicErrorException {
        // The first loop validates every translation and links its information before any row is
        // written. A null word anywhere aborts the whole call with nothing stored.
        final List<Information> information = new ArrayList<>();
        for (Translation translation : translations) {
            if (translation.getWord() == null)
                throw new LogicErrorException("Word null");
            if (translation.getInformation() != null) {
                for (Information informationUebersetzung : translation.getInformation())
                    informationUebersetzung.setTranslation(translation);
                information.addAll(translation.getInformation());
            }
        }
        try {
            final RuntimeExceptionDao<Translation, Long> translationDao = helper.getTranslationDao();
            // Translations are inserted in one batch before the information batch, so each
            // information row references a translation that is already stored. For example, two
            // translations holding three and zero information items give two inserts, then three.
            translationDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Translation translation : translations)
                        translationDao.create(translation);
                    return null;
                }
            });
            final RuntimeExceptionDao<Information, Long> informationDao = helper.getInformationDao();
            informationDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Information information1 : information)
                        informationDao.create(information1);
                    return null;
                }
            });
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Deprecated
    public void createUebersetzungenO(final Collection<Translation> translations) throws DatabaseWriteAccessException, LogicErrorException {
        // Validates and writes each translation on its own, so an invalid translation stops the
        // loop after the earlier ones are already stored.
        for (Translation translation : translations)
            createTranslation(translation);
    }

    @Override
    public void updateTranslation(Translation translation) throws DatabaseWriteAccessException {
        try {
            helper.getTranslationDao().update(translation);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void deleteTranslation(Translation translation) throws DatabaseWriteAccessException, LogicErrorException {
        // Refuses when the word has fewer than three translations, so a word always keeps at least
        // two: a word with three may lose one and keep two. Thrown before the try, this reaches
        // the caller as LogicErrorException.
        if (translation.getWord().getTranslations().size() < 3)
            throw new LogicErrorException("only 2 translations");
        try {
            // Information is removed first, and only when the translation has any.
            if (translation.getInformation() != null && translation.getInformation().size() > 0)
                informationServiceImpl.deleteInformation(translation.getInformation());
            helper.getTranslationDao().delete(translation);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void deleteTranslations(Collection<Translation> translations) throws DatabaseWriteAccessException {
        try {
            // Gathers the information of all translations, skipping null or empty collections, and
            // deletes it in one call before the translations. No minimum translation count is
            // checked here.
            List<Information> information = new ArrayList<>();
            for (Translation translation : translations)
                if (translation.getInformation() != null && translation.getInformation().size() > 0)
                    information.addAll(translation.getInformation());
            informationServiceImpl.deleteInformation(information);
            helper.getTranslationDao().delete(translations);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }
}
