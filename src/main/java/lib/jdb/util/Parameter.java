package lib.jdb.util;

import java.util.Vector;

/**
 * Classe utilizada para substituir valores de um texto que foram definidos previamente através de parâmetros.
 */
public class Parameter
{
    /**
     * Names and values are parallel lists: the value at index i belongs to the name at index i, so
     * every add or remove must change both lists together. Names are compared with equals, so
     * lookup is case-sensitive.
     */
    private Vector<String> parameters = new Vector<>();
    private Vector<String> parameterValues = new Vector<>();

    /**
     * Adiciona um parâmetro com um valor.
     * 
     * @param parameterName
     * Nome do parâmetro.
     * 
     * @param parameterValue
     * Valor do parâmetro.
     */
    public void addParameter(String parameterName, String parameterValue)
    {
        if (parameterName == null || parameterName.equals(""))
        {
            throw new IllegalArgumentException("Invalid argument \"parameterName\".");
        }
        else
        {
            /*
             Caso o argumento "parameterValue" seja nulo, atribui-se uma String vazia
             como valor do parâmetro.
            */
            if (parameterValue == null) parameterValue = "";

            // A duplicate name throws instead of overwriting; "Id" and "id" count as different
            // names.
            int index = parameters.indexOf(parameterName);

            if (index != -1)
            {
                throw new ParameterException("There is already a parameter named " + parameterName);
            }
            else
            {
                // New parameters are appended, so list order is insertion order, which is also the
                // order in which placeholders are replaced.
                parameters.add(parameterName);
                parameterValues.add(parameterValue);
            }
        }
    }

    /**
     * Adiciona um parâmetro com um valor. Caso o parâmetro já exista ele pode ser atualizado se o argumento "removeIfExist"
     * for definido como "true".
     * 
     * @param parameterName
     * Nome do parâmetro.
     * 
     * @param parameterValue
     * Valor do parâmetro.
     * 
     * @param removeIfExist
     * Define se caso o parâmetro vá ser removido se ele já existir.
     */
    public void addParameter(String parameterName, String parameterValue, boolean removeIfExist)
    {
        // With removeIfExist the old entry is removed and the new one appended, so an updated
        // parameter moves to the end and its index changes. Without it, a duplicate name throws.
        if (removeIfExist)
        {
            if (parameterName == null || parameterName.equals(""))
            {
                throw new IllegalArgumentException("Invalid argument \"parameterName\".");
            }
            else
            {
                /*
                 Caso o argumento "parameterValue" seja nulo, atribui-se uma String vazia
                 como valor do parâmetro.
                */
                if (parameterValue == null) parameterValue = "";

                removeParameterIfExist(parameterName);
                parameters.add(parameterName);
                parameterValues.add(parameterValue);
            }
        }
        else
        {
            addParameter(parameterName, parameterValue);
        }
    }

    /**
     * Altera o valor de um parâmetro.
     * 
     * @param parameterName
     * Nome do parâmetro.
     *
     * @param parameterValue
     * Novo valor do parâmetro.
     */
    public void setParameterValue(String parameterName, String parameterValue)
    {
        if (parameterName == null || parameterName.equals(""))
        {
            throw new IllegalArgumentException("Invalid entry argument.");
        }
        else
        {
            /*
             Caso o argumento "parameterValue" seja nulo, atribui-se uma
             String vazia como valor do parâmetro.
            */
            if (parameterValue == null) parameterValue = "";

            // Unlike the three-argument addParameter, this keeps the parameter at its current
            // index.
            int index = parameters.indexOf(parameterName);

            if (index == -1)
            {
                throw new ParameterException("There is not a parameter with this name: "
                        + parameterName);
            }
            else
            {
                parameterValues.setElementAt(parameterValue, index);
            }
        }
    }

    /**
     * Altera o valor de um parâmetro através de sua posição na lista.
     * 
     * @param parameterIndex
     * Posição da lista onde se encontra o parâmetro.
     * 
     * @param parameterValue
     * Novo valor do parâmetro.
     */
    public void setParameterValue(int parameterIndex, String parameterValue)
    {
        // Index bounds come from the names list; the values list always has the same size.
        if (parameterIndex < 0 || parameterIndex >= parameters.size())
        {
            throw new IndexOutOfBoundsException("parameterIndex < 0 || "
                    + "parameterIndex >= parameters.size()");
        }
        else
        {
            // Caso o argumento "parameterValue" seja nulo, atribui-se uma String vazia com o valor do parâmetro.
            if (parameterValue == null) parameterValue = "";

            parameterValues.setElementAt(parameterValue, parameterIndex);
        }
    }

    /**
     * Remove um parâmetro.
     * 
     * @param parameterName
     * Nome do parâmetro.
     */
    public void removeParameter(String parameterName)
    {
        // A null name is never stored, so null finds nothing and throws ParameterException here.
        int index = parameters.indexOf(parameterName);

        if (index == -1)
        {
            throw new ParameterException("There is not parameter with this name: " + parameterName);
        }
        else
        {
            // Every later parameter moves down one index.
            parameters.removeElementAt(index);
            parameterValues.removeElementAt(index);
        }
    }

    /**
     * Remove um parâmetro desde que ele exista.
     * 
     * @param parameterName
     * Nome do parâmetro.
     */
    public boolean removeParameterIfExist(String parameterName)
    {
        // A null or unknown name returns false instead of throwing.
        if (checkParameter(parameterName))
        {
            removeParameter(parameterName);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Remove um parâmetro apartir de sua posição na lista.
     * 
     * @param parameterIndex
     * Índice do parâmetro na lista.
     */
    public void removeParameter(int parameterIndex)
    {
        if (parameterIndex < 0 || parameterIndex >= parameters.size())
        {
            throw new IndexOutOfBoundsException("parameterIndex < 0 || "
                    + "parameterIndex >= parameters.size()");
        }
        else
        {
            parameters.removeElementAt(parameterIndex);
            parameterValues.removeElementAt(parameterIndex);
        }
    }

    /**
     * Remove todos os parâmetros.
     */
    public void removeAllParameters()
    {
        parameters.removeAllElements();
        parameterValues.removeAllElements();
    }

    /**
     * Reorna o valor de um parâmetro apartir de seu nome.
     * 
     * @param parameterName
     * Nome do parâmetro.
     * 
     * @return
     * Valor do parâmetro.
     */
    public String getParameterValue(String parameterName)
    {
        int index = parameters.indexOf(parameterName);
        
        if (index == -1)
        {
            throw new ParameterException("There is not parameter with this name: "
                    + parameterName);
        }
        else
        {
            return parameterValues.get(index);
        }
    }

    /**
     * Reorna o valor do parâmetro apartir de sua posição.
     *
     * @param parameterIndex
     * Índice do parâmetro na lista de parâmetros.
     *
     * @return
     * Valor do parâmetro.
     */
    public String getParameterValue(int parameterIndex)
    {
        if (parameterIndex < 0 || parameterIndex >= parameters.size())
        {
            throw new IndexOutOfBoundsException("parameterIndex < 0 || "
                    + "parameterIndex >= parameters.size()");
        }
        else
        {
            return parameterValues.get(parameterIndex);
        }
    }

    /**
     * Retorna a posição de um parâmetro atravéz de seu nome.
     *
     * @param parameterName
     * Nome do parâmetro.
     *
     * @return
     * Índice do parâmetro na lista de parâmetros.
     */
    public int getParameterIndex(String parameterName)
    {
        // Returns -1 for an unknown name rather than throwing.
        return parameters.indexOf(parameterName);
    }

    /**
     * Retorna o nome de um parâmetro apartir de sua posiçaõ.
     *
     * @param parameterIndex
     * Índice do parâmetro na lista de parâmetros.
     *
     * @return
     * Nome do parâmetro.
     */
    public String getParameterName(int parameterIndex)
    {
        if (parameterIndex < 0 || parameterIndex >= parameters.size())
        {
            throw new IndexOutOfBoundsException("parameterIndex < 0 || "
                    + "parameterIndex >= parameters.size()");
        }
        else
        {
            return parameters.get(parameterIndex);
        }
    }

    /**
     * Reorna a quantidade de parâmetros.
     *
     * @return
     * Quantidade de parâmetros.
     */
    public int getParameterQuantity()
    {
        return parameters.size();
    }
    
    /**
     * Percorre um texto em busca de parâmetros e quando encontrados estes seram substituídos pelo seus respectivos valores.
     * 
     * @param text
     * Texto onde serão substituídos os paramêtros pelos seus valores.
     * 
     * @return
     * Texto com os valores substituídos.
     */
    public String shiftParametersForValues(String text)
    {
        // Each name becomes the placeholder "{$name}" and only its first occurrence is replaced;
        // for example, with id = 7, "where id = {$id}" becomes "where id = 7". Parameters are
        // applied in list order to the already changed text, so a value that contains another
        // placeholder can be replaced by a later parameter. With no parameters the text comes back
        // unchanged.
        for (int i = 0; i < parameters.size(); i++)
        {
            String param = "{$" + parameters.get(i) + "}";
            String paramValue = parameterValues.get(i);

            int index = text.indexOf(param);

            if (index != -1)
            {
                StringBuilder sb = new StringBuilder(text);
                sb.replace(index, index + param.length(), paramValue);
                text = sb.toString();
            }
        }

        return text;
    }

    /**
     * Percorre um texto em busca de parâmetros e quando encontrados estes seram substituídos pelo seus respectivos valores.
     * Esse método não diferencia letras maiúsculas de minúsculas.
     *
     * @param text
     * Texto onde serão substituídos os paramêtros pelos seus valores.
     * 
     * @return
     * Texto com os valores substituídos.
     */
    public String shiftParametersForValuesIgnoreCase(String text)
    {
        for (int i = 0; i < parameters.size(); i++)
        {
            String param = "{$" + parameters.get(i).toLowerCase() + "}";
            String paramValue = parameterValues.get(i);
            // Lowercased again on every pass because earlier replacements changed the text.
            String textLower = text.toLowerCase();

            int index = textLower.indexOf(param);

            if (index != -1)
            {
                // The match is found in the lowercased copy but replaced in the original, so the
                // rest of the text and the value keep their case.
                StringBuilder sb = new StringBuilder(text);
                sb.replace(index, index + param.length(), paramValue);
                text = sb.toString();
            }
        }

        return text;
    }

    /**
     * Verifica se um determinado parâmetro existe em um texto.
     *
     * @param parameterName
     * Nome do parâmetro.
     * 
     * @param text
     * Texto onde será feita a busca.
     * 
     * @return
     * "true" se o parâmetro for encontrado no texto e "false" para os casos contrários.
     */
    public boolean checkIfParameterExist(String parameterName, String text)
    {
        // Searches only the text; the name does not have to be registered.
        String param = "{$" + parameterName + "}";
        int index = text.indexOf(param);
        
        if (index != -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Verifica se um determinado parâmetro existe em um texto.
     * Esse método não diferencia letras maiúsculas de minúsculas.
     *
     * @param parameterName
     * Nome do parâmetro.
     * 
     * @param text
     * Texto onde será feita a busca.
     * 
     * @return
     * "true" se o parâmetro for encontrado no texto e "false" para os casos contrários.
     */
    public boolean checkIfParameterExistIgnoreCase(String parameterName, String text)
    {
        String param = "{$" + parameterName.toLowerCase() + "}";
        int index = text.toLowerCase().indexOf(param);

        if (index != -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean checkParameter(String parameterName)
    {
        // Checks the registered list, not any text.
        return (parameters.indexOf(parameterName) != -1);
    }

    @Override
    public String toString()
    {
        // One "name - value" line per parameter, followed by both raw lists.
        String outPut = "";

        for (int i = 0; i < getParameterQuantity(); i++)
        {
            outPut += getParameterName(i) + " - " + getParameterValue(i) + "\n";
        }

        outPut += "\n" + parameters.toString();
        outPut += "\n" + parameterValues.toString();

        return outPut;
    }
}
