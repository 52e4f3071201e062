/*
 * Creates, updates and deletes Information rows through the DAO from DatabaseHelper, and wraps DAO
 * failures in DatabaseWriteAccessException with the original message. Creation rejects Information
 * that has no translation before anything is written.
 */
package minodex.vl.database.service;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Collection;
import java.util.concurrent.Callable;

import minodex.vl.database.DatabaseHelper;
import minodex.vl.database.exception.DatabaseWriteAccessException;
import minodex.vl.database.exception.LogicErrorException;
import minodex.vl.database.model.Information;
import minodex.vl.database.service.interfaces.InformationService;

public class InformationServiceImpl implements InformationService {

    /**
     * Source of the Information DAO for every call; set once by the constructor.
     */
    private DatabaseHelper helper;

    public InformationServiceImpl(DatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void createInformation(Information information) throws DatabaseWriteAccessException, LogicErrorException {
        // The check runs before the insert and outside the try, so the caller receives the
        // LogicErrorException itself.
        if (information.getTranslation() == null)
            throw new LogicErrorException("Translation null");
        try {
            helper.getInformationDao().create(information);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void createInformation(final Collection<Information> information) throws DatabaseWriteAccessException, LogicErrorException {
        try {
            // Every item is checked before the batch starts, so one missing translation means none
            // is inserted. Because the check sits inside the try, it reaches the caller as
            // DatabaseWriteAccessException with the message "Translation null".
            for (Information information1 : information)
                if (information1.getTranslation() == null)
                    throw new LogicErrorException("Translation null");
            final RuntimeExceptionDao<Information, Long> informationDao = helper.getInformationDao();
            // Inserts all items in one callBatchTasks batch; an empty collection writes nothing.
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

    @Override
    public void updateInformation(Information information) throws DatabaseWriteAccessException {
        try {
            helper.getInformationDao().update(information);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void deleteInformation(Information information) throws DatabaseWriteAccessException {
        try {
            helper.getInformationDao().delete(information);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }

    @Override
    public void deleteInformation(Collection<Information> information) throws DatabaseWriteAccessException {
        try {
            // The whole collection goes to a single DAO delete call.
            helper.getInformationDao().delete(information);
        } catch (Exception e) {
            throw new DatabaseWriteAccessException(e.getMessage());
        }
    }
}
