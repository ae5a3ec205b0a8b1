package paye.p38a.bizrules;

/**
 * Identifies the employee of a P38A return an error belongs to.
 */
public class P38AIdentifier
{
    private String surname;
    private String nino;

    public String getSurname()
    {
        return surname;
    }

    public void setSurname(String surname)
    {
        this.surname = surname;
    }

    public String getNino()
    {
        return nino;
    }

    public void setNino(String nino)
    {
        this.nino = nino;
    }

    public String toString()
    {
        return "Employee: " + surname + ", NINO: " + nino;
    }
}
